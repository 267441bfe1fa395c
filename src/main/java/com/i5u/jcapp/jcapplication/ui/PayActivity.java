/*
 * Shows a fare summary for an order built on an earlier screen and pays it from the account
 * balance. onCreate reads the order and trip details from the launching Intent. initViews then
 * fills the text views and, only when a SendOrder was passed, arms the pay button. Pressing it
 * asks for confirmation, opens proDialog and calls payOrder, which posts a CommitPay request. Both
 * the success listener and the overridden errorListener dismiss that dialog, so payOrder has to
 * run only after the dialog is shown. A "Y" reply returns to MainActivity and posts SuccessPay on
 * EventBus.
 */
package com.i5u.jcapp.jcapplication.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.api.JCApi;
import com.i5u.jcapp.jcapplication.model.Account;
import com.i5u.jcapp.jcapplication.model.SendOrder;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;
import com.i5u.jcapp.jcapplication.util.JcJsonStrRequest;
import com.i5u.jcapp.jcapplication.util.SecreteMD5;
import com.i5u.jcapp.jcapplication.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {
    private static final String TAG = PayActivity.class.getSimpleName();
    ProgressDialog proDialog;
    TextView tv_city;
    TextView tv_date;
    TextView tv_port;
    TextView tv_acc_bal;
    TextView tv_bt_price;
    TextView tv_adt_price;
    TextView tv_jj;
    TextView tv_bx;
    TextView tv_chd_price;
    TextView tv_ry;
    TextView tv_pay;
    Account mAccount;
    /**
     * Parcelable order from the launching screen. Its getMessge value is sent as the order number
     * and its getSumMoney string as the amount.
     */
    SendOrder sendOrder;
    String date;
    String city;
    String deport;
    String arport;

    /**
     * Read with a default of 0, so missing extras make tv_bx show ¥0x0.
     */
    int salesPrice ;
    int salesNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        Intent intent = getIntent();
        if (intent != null){
            sendOrder =  intent.getParcelableExtra("sendOrder");
            city = intent.getStringExtra("city");
            date = intent.getStringExtra("date");
            deport = intent.getStringExtra("deport");
            arport = intent.getStringExtra("arport");
            salesPrice = intent.getIntExtra("salesPrice",0);
            salesNum = intent.getIntExtra("salesNum",0);
        }

        mAccount = AccountKeeper.getAccount();

        initViews();
    }

    private void initViews() {
        tv_bx = (TextView) findViewById(R.id.tv_bx);
        tv_bx.setText(MessageFormat.format("¥{0}x{1}",salesPrice,salesNum));

        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_acc_bal = (TextView) findViewById(R.id.tv_acc_bal);
        // The available balance is getYue minus getDj, both parsed as floats; for example "1000"
        // and "200.5" give 799.5. MessageFormat adds grouping, so 1234.5 would show as 1,234.5. A
        // non-numeric string throws NumberFormatException here.
        float yu = Float.parseFloat(mAccount.getYue())-Float.parseFloat(mAccount.getDj());

        tv_acc_bal.setText(MessageFormat.format("账户余额({0}元)",yu));
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_port = (TextView) findViewById(R.id.tv_port);
        tv_bt_price = (TextView) findViewById(R.id.tv_bt_price);
        tv_city.setText(city);
        tv_date.setText(date);
        tv_port.setText(MessageFormat.format("{0}-{1}",deport,arport));
        // Without an order the method stops here. The fare rows stay unfilled and the pay button
        // gets no click listener.
        if (sendOrder==null)return;
        SendOrder.ADTBean adtBean = sendOrder.getADT();

        if (adtBean!=null){
            tv_adt_price = (TextView) findViewById(R.id.tv_adt_price);
            tv_ry = (TextView) findViewById(R.id.tv_ry);
            float price = Float.parseFloat(adtBean.getPrice());
            // The int cast truncates the fare; for example "1280.6" displays as ¥1,280 per person.
            tv_adt_price.setText(MessageFormat.format("¥{0}x{1}人",(int)price,adtBean.getPersonCount()));
            // getAirFee and getFuelFee are added as floats and shown as one per-person amount; for
            // example "50" and "60" show as ¥110.
            float sum_sales = Float.parseFloat(adtBean.getAirFee())+Float.parseFloat(adtBean.getFuelFee());
            tv_ry.setText(MessageFormat.format("¥{0}x{1}人",sum_sales,adtBean.getPersonCount()));
        }
        // Child fares follow the same steps as adult fares and are skipped when the order has no
        // child entry.
        SendOrder.CHDBean chdBean = sendOrder.getCHD();
        if (chdBean != null){
            tv_chd_price = (TextView) findViewById(R.id.tv_chd_price);
            tv_jj = (TextView) findViewById(R.id.tv_jj);

            float chd_price = Float.parseFloat(chdBean.getPrice());
            tv_chd_price.setText(MessageFormat.format("¥{0}x{1}人",(int)chd_price,chdBean.getPersonCount()));

            float sum_sales = Float.parseFloat(chdBean.getAirFee())+Float.parseFloat(chdBean.getFuelFee());
            tv_jj.setText(MessageFormat.format("¥{0}x{1}人",sum_sales,chdBean.getPersonCount()));
        }
        float sumMoney = Float.parseFloat(sendOrder.getSumMoney());
        tv_bt_price.setText(MessageFormat.format("总金额:¥{0}",sumMoney));
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(null, "确定购买本次订单吗", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog is created here, before payOrder, because both
                        // response paths dismiss it.
                        proDialog = ProgressDialog.show(PayActivity.this, null, "正在支付...");
                        payOrder(mAccount);
                    }
                });
            }
        });
    }

    private void payOrder(Account account){
        JSONObject data = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            // CustomerId comes from the mAccount field while the credentials come from the
            // parameter. The only caller passes mAccount, so both describe the same account.
            data.put("CustomerId", mAccount.getCode());
            data.put("OrderNo",sendOrder.getMessge());
            data.put("Money",sendOrder.getSumMoney());
            // Money is the order's original sum string, not the parsed float shown on screen.
            data.put("PayWay","ZH");


            params.put("AgentName",account.getAccount());
            params.put("Secrecy", SecreteMD5.getMD5(account.getSecret()));
            params.put("Pid","YOUR_PID");
            params.put("Method","CommitPay");
            params.put("Sign", SecreteMD5.getSecrete(account.getAccount(),account.getSecret()));
            params.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the order data is logged; the credentials stay out of the log
        Log.e("["+TAG+"]",data.toString());
        JcJsonStrRequest<String> createOrderStringRequest =  new JcJsonStrRequest<>(
                Request.Method.POST, JCApi.URL, params.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonStr) {
                Log.e(TAG,"----------" + jsonStr + "-----------");
                // The dialog is dismissed before parsing, so it closes even when the body is not
                // valid JSON.
                proDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String success = jsonObject.getString("Success");
                    // Only "Y" and "N" are handled; any other Success value leaves the screen
                    // unchanged with no message. A missing key goes to the JSONException branch.
                    if (success.equals("Y")) {
                        ToastUtils.showShort("支付成功！");
                        Intent intent = new Intent(PayActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Subscribers to SuccessPay on the default EventBus learn that the payment
                        // went through.
                        EventBus.getDefault().post(new SuccessPay());
                    }else if (success.equals("N")){
                        ToastUtils.showShort(jsonObject.getString("Messge"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } }, errorListener());
        excuteRequest(createOrderStringRequest);

        Log.e(TAG, "请求开始时间");
    }
    /**
     * The default handling, after closing the progress dialog that a failed payment would leave up.
     */
    @Override
    protected Response.ErrorListener errorListener() {
        final Response.ErrorListener base = super.errorListener();
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                proDialog.dismiss();
                base.onErrorResponse(volleyError);
            }
        };
    }

    /**
     * Empty event class; its type alone signals a successful payment to subscribers.
     */
    public static class SuccessPay {

    }

    /**
     * A null title or listener is accepted. With a null negative listener, the cancel button only
     * closes the dialog, because AlertDialog dismisses itself on any button press.
     */
    private void showDialog(String title, String message, DialogInterface.OnClickListener negClick, DialogInterface.OnClickListener posClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("取消", negClick);
        builder.setPositiveButton("确定", posClick);
        builder.show();
    }

    public void ivBack(View view) {
        finish();
    }

}
