/*
 * Shows one saved passenger for editing and sends either the edited fields or a delete request to
 * the server. onCreate reads the passenger from intent extras into a PasEdt, builds the views and
 * label lists in initViews, then fills the form in setData. Both tvOk and the delete link go
 * through sendPassenger, which wraps the payload with the account credentials and the passenger
 * id. When the reply's Success field equals "Success", an AddPassengerActivity.AddPassMsg is
 * posted on the EventBus and the screen closes; other replies show a failure toast, and network
 * errors go to errorListener.
 */
package com.i5u.jcapp.jcapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.api.JCApi;
import com.i5u.jcapp.jcapplication.model.Account;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;
import com.i5u.jcapp.jcapplication.util.SecreteMD5;
import com.i5u.jcapp.jcapplication.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPassengerActivity extends BaseActivity {
    private static final String TAG = "EditPassengerActivity";
    EditText et_name, et_phone, et_card_num;
    Spinner sp_card_type, sp_pass_type;
    TextView tv_birth_date, tv_del_psg;
    /**
     * Card-type labels in the order setData maps them to spinner positions; the spinner's entries
     * must follow the same order for the right row to be selected.
     */
    ArrayList<String> alcdType = new ArrayList<>();
    /**
     * Passenger-type codes indexed by spinner position: tvOk sends alpsType.get(selected
     * position), so position 0 sends ADT and position 1 sends CHD.
     */
    ArrayList<String> alpsType = new ArrayList<>();
    int passengerID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_passenger);

        Intent intent = getIntent();
        PasEdt pasEdt = new PasEdt(
                intent.getStringExtra("name")
                , intent.getStringExtra("phone")
                , intent.getStringExtra("cdType")
                , intent.getStringExtra("psType")
                , intent.getStringExtra("cdNum")
        );
        // Holds -1 when the caller passed no passengerID extra; sendPassenger adds this value to
        // every request.
        passengerID = intent.getIntExtra("passengerID", -1);

        // initViews must run before setData, because setData writes into the views initViews finds
        // and looks labels up in the lists it fills.
        initViews();
        setData(pasEdt);
    }

    public void initViews() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        sp_card_type = (Spinner) findViewById(R.id.sp_card_type);
        sp_pass_type = (Spinner) findViewById(R.id.sp_pass_type);
        tv_birth_date = (TextView) findViewById(R.id.tv_birth_date);
        et_card_num = (EditText) findViewById(R.id.et_card_num);
        tv_del_psg = (TextView) findViewById(R.id.tv_del_psg);
        tv_del_psg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is read when the link is clicked, so the credentials stored at that
                // moment are used.
                delPassenger(AccountKeeper.getAccount());
            }
        });

        alcdType.add("身份证");
        alcdType.add("护照");
        alcdType.add("军官证");
        alpsType.add("ADT");
        alpsType.add("CHD");
    }

    public void setData(PasEdt model) {
        et_name.setText(model.name);
        et_phone.setText(model.phone);
        String tp = model.cdType;
        // The label's position in alcdType is used directly as the spinner position, e.g. 护照 gives
        // 1.
        int index = alcdType.indexOf(tp);
        sp_card_type.setSelection(index);
        tp = model.psType;
        index = alpsType.indexOf(tp);
        sp_pass_type.setSelection(index);
        et_card_num.setText(model.cdNum);
    }

    public void tvCancel(View view) {
        finish();
    }

    public void tvOk(View view) {
        JSONObject data = new JSONObject();
        try {
            String name = et_name.getText().toString();
            String phone = et_phone.getText().toString();
            // The card type is sent as the spinner's displayed text, while the passenger type
            // below is mapped through alpsType by position.
            String cardType = sp_card_type.getSelectedItem().toString();
            String cardNum = et_card_num.getText().toString();
            // Each value goes out under two key names: PassengerName and Name, CardType and
            // CertiType, CardNumber and CertiNum, PassengerPhone and CellNo.
            data.put("PassengerName", name);
            data.put("PassengerType", alpsType.get(sp_pass_type.getSelectedItemPosition()));
            data.put("PassengerPhone", phone);
            data.put("CardType", cardType);
            data.put("CardNumber", cardNum);
            data.put("Name", name);
            data.put("CertiType", cardType);
            data.put("CertiNum", cardNum);
            data.put("CellNo", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is asynchronous, so the screen stays open until the listener sees a success
        // reply.
        sendPassenger(AccountKeeper.getAccount(), "EditPassenger", data, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if ("Success".equals(jsonObject.optString("Success"))) {
                    ToastUtils.showShort("修改成功！");
                    EventBus.getDefault().post(new AddPassengerActivity.AddPassMsg());
                    finish();
                } else {
                    ToastUtils.showShort("修改失败！");
                }
            }
        });
    }

    private void delPassenger(Account account) {
        // Deletion sends an otherwise empty data object; sendPassenger adds PassengerID, which is
        // the only passenger field the server receives.
        sendPassenger(account, "DelPassenger", new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e(TAG, jsonObject.toString());
                // the list reloads and the screen closes once the server has deleted the passenger
                if ("Success".equals(jsonObject.optString("Success"))) {
                    EventBus.getDefault().post(new AddPassengerActivity.AddPassMsg());
                    finish();
                } else {
                    ToastUtils.showShort("删除失败！");
                }
            }
        });
    }

    /**
     * Builds the envelope shared by edit and delete. The caller's data object is changed in place
     * to gain PassengerID, and the outer object carries the agent name, Secrecy from
     * SecreteMD5.getMD5 of the secret, Pid, the method name, Sign from SecreteMD5.getSecrete of
     * name and secret, and data. The envelope is POSTed to JCApi.URL with the given listener and
     * this class's errorListener.
     */
    private void sendPassenger(Account account, String method, JSONObject data, Response.Listener<JSONObject> listener) {
        JSONObject params = new JSONObject();
        try {
            data.put("PassengerID", passengerID);
            params.put("AgentName", account.getAccount());
            params.put("Secrecy", SecreteMD5.getMD5(account.getSecret()));
            params.put("Pid", "YOUR_PID");
            params.put("Method", method);
            params.put("Sign", SecreteMD5.getSecrete(account.getAccount(), account.getSecret()));
            params.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.POST, JCApi.URL
                , params
                , listener,
                errorListener());


        // Uses a 50000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000
                , DefaultRetryPolicy.DEFAULT_MAX_RETRIES
                , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        excuteRequest(jsonRequest);

        Log.e(TAG, "请求开始时间");
    }

    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("BaseActivity", volleyError.toString());
                ToastUtils.showShort(volleyError.toString());
            }
        };
    }

    /**
     * Carries the five intent extras from onCreate to setData; its fields are package-private and
     * read directly.
     */
    public static class PasEdt {
        String name, phone, cdType, psType, cdNum;

        public PasEdt(String name, String phone, String cdType, String psType, String cdNum) {
            this.name = name;
            this.phone = phone;
            this.cdType = cdType;
            this.cdNum = cdNum;
            this.psType = psType;
        }
    }
}
