/*
 * Shows one order's flight, price and passengers, and for unpaid orders lets the user pay from the
 * account balance or cancel. onCreate reads the order number and a paid flag from the intent,
 * wires the views in initViews, then calls searchOrder for a GetDetail lookup. That answer is
 * stored in orderDetail, shown by showData, and later read by payOrder for the amount, so the pay
 * button stays unclickable until it arrives. Pay and cancel each ask for confirmation, open a
 * progress dialog, and on success post a PayMessage on the EventBus and close the screen.
 */
package com.i5u.jcapp.jcapplication.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.api.JCApi;
import com.i5u.jcapp.jcapplication.model.Account;
import com.i5u.jcapp.jcapplication.model.MyOrderDetail;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;
import com.i5u.jcapp.jcapplication.util.JcJsonStrRequest;
import com.i5u.jcapp.jcapplication.util.SecreteMD5;
import com.i5u.jcapp.jcapplication.util.ToastUtils;
import com.i5u.jcapp.jcapplication.view.FitListView;

import de.greenrobot.event.EventBus;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailOrderActivity extends BaseActivity {
    private static final String TAG = DetailOrderActivity.class.getSimpleName();
    TextView tv_date, tv_flight_num, tv_start_time;
    TextView tv_end_time, tv_total_price, tv_order_num;
    TextView tv_acc_bal, tv_del_order, tv_bt_price;
    TextView tv_pay;
    ProgressDialog proDialog;
    FitListView lv_order_psg;
    ImageView iv_back;
    Account mAccount;
    LinearLayout ll_pay_type, ll_pay;
    MyOrderDetail orderDetail;
    /**
     * hasPay must come in the intent: "Y" hides the payment controls and any other value shows
     * them, but a missing extra makes the equals call in initViews throw.
     */
    String orderNo,hasPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        hasPay=intent.getStringExtra("hasPay");
        // Read before initViews, which uses it for the balance, and before searchOrder, which
        // signs the request with it.
        mAccount = AccountKeeper.getAccount();
        initViews();
        searchOrder(mAccount);
    }

    private void initViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_pay_type = (LinearLayout) findViewById(R.id.ll_pay_type);
        ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_flight_num = (TextView) findViewById(R.id.tv_flight_num);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        lv_order_psg = (FitListView) findViewById(R.id.lv_order_psg);
        tv_acc_bal = (TextView) findViewById(R.id.tv_acc_bal);
        tv_del_order = (TextView) findViewById(R.id.tv_del_order);
        tv_bt_price = (TextView) findViewById(R.id.tv_bt_price);
        tv_pay = (TextView) findViewById(R.id.tv_pay);

        assert tv_pay != null;

        // For paid orders the pay and cancel listeners are never attached, so only the display
        // remains.
        if(hasPay.equals("Y")){
            ll_pay_type.setVisibility(View.GONE);
            ll_pay.setVisibility(View.GONE);
        }else {

            // Available balance is yue minus dj, each parsed as a float. "500" and "120" give
            // 380.0, which MessageFormat prints as "380"; a value of 1234.5 prints as "1,234.5" in
            // grouping locales. A non-numeric field throws NumberFormatException.
            float yu=Float.parseFloat(mAccount.getYue())-Float.parseFloat(mAccount.getDj());
            String yue=MessageFormat.format("账户余额({0}元)",yu);
            tv_acc_bal.setText(yue);
            tv_del_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No negative listener is passed, so the cancel button just closes the dialog.
                    showDialog(null, "确定取消订单吗", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // proDialog is created only here and for payment, so it stays null
                            // during the first lookup; errorListener checks for that.
                            proDialog = ProgressDialog.show(DetailOrderActivity.this, null, "正在取消...");
                            cancelOrder(mAccount);
                        }
                    });
                }
            });
            tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(null, "确定购买本次订单吗", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            proDialog = ProgressDialog.show(DetailOrderActivity.this, null, "正在付款...");
                            payOrder(mAccount);
                        }
                    });
                }
            });
        }
        // After setOnClickListener, which makes the view clickable: paying needs the order lookup's answer
        tv_pay.setClickable(false);
    }

    /**
     * The answer fills the screen and enables paying. No progress dialog is shown, so a failure
     * only shows the error toast.
     */
    private void searchOrder(Account account) {
        JSONObject data = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            data.put("OrderNo", orderNo);

            params.put("AgentName",account.getAccount());
            params.put("Secrecy",SecreteMD5.getMD5(account.getSecret()));
            params.put("Pid","YOUR_PID");
            params.put("Method","GetDetail");
            params.put("Sign",SecreteMD5.getSecrete(account.getAccount(),account.getSecret()));
            params.put("data",data);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // params go out as a JSON string and the reply comes back as a raw String, which Gson maps
        // onto MyOrderDetail.
        excuteRequest(new JcJsonStrRequest<>(Request.Method.POST, JCApi.URL, params.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonStr) {
                        Log.e(TAG, "----------" + jsonStr + "-----------");
                        orderDetail = new Gson().fromJson(jsonStr, MyOrderDetail.class);
                        // an error answer carries only Success and Messge
                        if (orderDetail.getFlightsList() == null) {
                            ToastUtils.showShort(orderDetail.getMessge());
                            return;
                        }
                        showData(orderDetail);
                        // Only a lookup that returned flights enables paying, which keeps
                        // orderDetail non-null inside payOrder.
                        tv_pay.setClickable(true);
                    }
                }, errorListener()));
        Log.e(TAG, "请求开始时间");
    }

    private void payOrder(Account account) {
        JSONObject data = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            data.put("CustomerId", mAccount.getCode());
            data.put("OrderNo", orderNo);
            // Pays the full order total taken from the earlier lookup, not an amount entered on
            // this screen.
            data.put("Money", orderDetail.getDetail().getTotalPrice());
            data.put("PayWay", "ZH");

            params.put("AgentName",account.getAccount());
            params.put("Secrecy",SecreteMD5.getMD5(account.getSecret()));
            params.put("Pid","YOUR_PID");
            params.put("Method","CommitPay");
            params.put("Sign",SecreteMD5.getSecrete(account.getAccount(),account.getSecret()));
            params.put("data",data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, data.toString());
        excuteRequest(new JcJsonStrRequest<>(Request.Method.POST, JCApi.URL, params.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonStr) {
                        Log.e(TAG, "----------" + jsonStr + "-----------");
                        proDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String success = jsonObject.getString("Success");
                            // "Y" marks the button paid and closes the screen. "N" shows the
                            // server's Messge. Any other value does nothing visible beyond
                            // dismissing the dialog.
                            if (success.equals("Y")) {
                                tv_pay.setText("已支付");
                                tv_pay.setOnClickListener(null);
                                EventBus.getDefault().post(new PayMessage());
                                finish();
                            } else if (success.equals("N")) {
                                ToastUtils.showShort(jsonObject.getString("Messge"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, errorListener()));
        Log.e(TAG, "请求开始时间");
    }

    private void cancelOrder(Account account) {
        JSONObject data = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            data.put("OrderNo", orderNo);

            params.put("AgentName",account.getAccount());
            params.put("Secrecy",SecreteMD5.getMD5(account.getSecret()));
            params.put("Pid","YOUR_PID");
            params.put("Method","CancelOrder");
            params.put("Sign",SecreteMD5.getSecrete(account.getAccount(),account.getSecret()));
            params.put("data",data);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        excuteRequest(new JcJsonStrRequest<>(Request.Method.POST, JCApi.URL, params.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonStr) {
                        Log.e(TAG, "----------" + jsonStr + "-----------");
                        proDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String success = jsonObject.getString("Success");
                            if (success.equals("Y")) {
                                ToastUtils.showShort("取消订单成功");
                                // Cancelling posts the same PayMessage as paying, so one
                                // subscriber is told about either change.
                                EventBus.getDefault().post(new PayMessage());
                                finish();
                            } else {
                                ToastUtils.showShort("取消订单失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, errorListener()));
        Log.e(TAG, "请求开始时间");
    }

    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("BaseActivity", volleyError.toString());
                // the initial order lookup runs without a progress dialog
                if (proDialog != null) {
                    proDialog.dismiss();
                }
                ToastUtils.showShort("网络错误!");
            }
        };
    }

    private void showData(MyOrderDetail orderDetail) {
        // Only the first flight segment is shown. The caller reaches this only after checking that
        // the flight list is non-null.
        MyOrderDetail.FlightsListBean flight = orderDetail.getFlightsList().get(0);
        MyOrderDetail.DetailBean detail = orderDetail.getDetail();
        final List<MyOrderDetail.PsgListBean> psgList = orderDetail.getPsgList();
        String msg = flight.getDepartureDate();
        tv_date.setText(msg);
        msg = MessageFormat.format("{0}-{1}", detail.getDepartureCity(), orderDetail.getDetail().getArriveCity());
        tv_flight_num.setText(msg);
        msg = flight.getDepartureTime();
        tv_start_time.setText(msg);
        msg = flight.getArrivalTime();
        tv_end_time.setText(msg);
        // The cast drops the fraction, e.g. 1234.9 becomes 1234, and MessageFormat may group it as
        // "￥1,234". The same text fills both price labels.
        msg = MessageFormat.format("￥{0}", (int) detail.getTotalPrice());
        tv_total_price.setText(msg);
        tv_bt_price.setText(msg);
        msg = flight.getOrderNo();
        tv_order_num.setText(msg);
        lv_order_psg.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A reply with no passenger list shows an empty list instead of failing.
                if (psgList == null) return 0;
                else return psgList.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a new row on every call and ignores convertView; rows are never reused.
                View view = LayoutInflater.from(DetailOrderActivity.this).inflate(R.layout.item_order_psg, parent, false);
                MyOrderDetail.PsgListBean psg = psgList.get(position);
                TextView tv_name, tv_psg_type, tv_card_type, tv_card_num;
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_psg_type = (TextView) view.findViewById(R.id.tv_psg_type);
                tv_card_type = (TextView) view.findViewById(R.id.tv_card_type);
                tv_card_num = (TextView) view.findViewById(R.id.tv_card_num);

                String msg = psg.getName();
                tv_name.setText(msg);
                // Only "ADT" gets the adult label; every other passenger type, "CHD" included,
                // gets the child label.
                if (psg.getPassengerType().equals("ADT")) {
                    tv_psg_type.setText("成人票套餐");
                } else {
                    tv_psg_type.setText("儿童票");
                }
                msg = psg.getCardType();
                tv_card_type.setText(msg);
                msg = psg.getCardNo();
                tv_card_num.setText(msg);

                return view;
            }
        });
    }

    /**
     * Click handler with an empty body: the click is received and nothing happens.
     */
    public void doNothing(View view) {
    }

    /**
     * Confirmation dialog with fixed cancel and confirm buttons; a null listener means that button
     * only closes the dialog.
     */
    private void showDialog(String title, String message, DialogInterface.OnClickListener negListener,
                            DialogInterface.OnClickListener posListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("取消", negListener);
        builder.setPositiveButton("确定", posListener);
        builder.show();
    }


    /**
     * Posted after both a successful payment and a successful cancellation; it has no fields.
     */
    public static class PayMessage {
    }

}
