/*
 * Logs a user in with an account name and password, stores the resulting Account and announces the
 * login on EventBus. loginTo reads the two fields and calls login, which shows a progress dialog
 * and posts the credentials. The success listener and errorListener both dismiss that dialog, so
 * proDialog is shared between them. On a successful answer the account is saved through
 * AccountKeeper, a Logined event is posted and the screen closes.
 */
package com.i5u.jcapp.jcapplication.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.api.JCApi;
import com.i5u.jcapp.jcapplication.model.Account;
import com.i5u.jcapp.jcapplication.model.TabEntity;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;
import com.i5u.jcapp.jcapplication.util.SecreteMD5;
import com.i5u.jcapp.jcapplication.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JCLoginActivity extends BaseActivity {
    private static final String TAG = "JCLoginActivity";
    /**
     * Created in login and dismissed by whichever listener answers, so both listeners depend on
     * login having set it.
     */
    ProgressDialog proDialog;
    EditText et_account;
    EditText et_password;
    TextView tv_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jclogin);
        initTab();
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_login = (TextView) findViewById(R.id.tv_login);


    }

    private void initTab() {
        CommonTabLayout mTabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        String[] mTitles = {"普通登录", "手机动态密码登录"};
        //选项卡集合
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        // Each tab gets only a title, with 0 for both icon arguments.
        mTabEntities.add(new TabEntity(mTitles[0], 0, 0));
        mTabEntities.add(new TabEntity(mTitles[1], 0, 0));
        mTabLayout.setTabData(mTabEntities);
    }

    //返回
    public void ivBack(View iv_back) {
        finish();
    }

    public void loginTo(View tv_login) {
        String acc = String.valueOf(et_account.getText());
        String pass = String.valueOf(et_password.getText());
        login(acc, pass);
    }

    private void login(final String account, final String secret) {
        proDialog = ProgressDialog.show(this, null, "正在登录...");
        JSONObject data = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            params.put("AgentName", account);
            // The secret goes out as its MD5 hash plus a signature built from account and secret;
            // data is an empty string because login sends no search fields.
            params.put("Secrecy", SecreteMD5.getMD5(secret));
            params.put("Pid", "YOUR_PID");
            params.put("Method", "Login");
            params.put("Sign", SecreteMD5.getSecrete(account, secret));
            params.put("data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses Volley's JsonObjectRequest instead of JcJsonRequest, so the answer is read field by
        // field from a raw JSONObject.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, JCApi.URL, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e(TAG, jsonObject.toString());
                        proDialog.dismiss();
                        // Starts empty so a missing Success field falls through to the mismatch
                        // branch instead of stopping the listener.
                        String success = "";
                        try {
                            success = jsonObject.getString("Success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (success.equals("Success")) {
                            ToastUtils.showShort("登录成功！");
                            String message = "";
                            try {
                                message = jsonObject.getString("Messge");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The comma-separated Messge fields at indexes 3, 5, 1 and 2 are
                            // passed to the Account constructor in that order, after the account
                            // name and secret.
                            String[] strs = message.split(",");
                            Account mAccount = new Account(account, secret, strs[3], strs[5], strs[1], strs[2]);
                            AccountKeeper.save(mAccount);
                            // Subscribers receive the server message with account and secret
                            // appended; for example a message "a,b" becomes "a,b,user,pwd".
                            String fmtMessage = MessageFormat.format("{0},{1},{2}", message, account, secret);
                            EventBus.getDefault().post(new Logined(fmtMessage));
                            finish();
                        } else {
                            ToastUtils.showShort("账号密码不匹配！");
                        }
                    }
                }, errorListener());

        //设置超时时长
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        excuteRequest(jsonRequest);
        Log.e(TAG, "请求开始时间");
    }

    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("BaseActivity", volleyError.toString());
                // Dismisses the dialog opened in login so the screen does not stay blocked after a
                // failure.
                proDialog.dismiss();
                ToastUtils.showShort("网络错误!");
            }
        };
    }

    /**
     * Event posted after a successful login, carrying the comma-joined text built in the success
     * listener.
     */
    public static class Logined {
        String message;

        public Logined(String message) {
            this.message = message;
        }
    }
}
