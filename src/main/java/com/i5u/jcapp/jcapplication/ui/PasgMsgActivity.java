/*
 * Shows the saved passengers of the logged-in account in a read-only list. onCreate binds an empty
 * PsgListAdapter to the ListView. When AccountKeeper holds an account, it also posts a
 * GetPassenger request. The parsed JcPassengerList reaches responseList, which stores it in
 * passengerList and refreshes the adapter. passengerList is the state shared by the response
 * callback and the adapter. It stays null until a non-empty reply arrives, so the list shows no
 * rows until then.
 */
package com.i5u.jcapp.jcapplication.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.api.JCApi;
import com.i5u.jcapp.jcapplication.model.Account;
import com.i5u.jcapp.jcapplication.model.PassengersModel;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;
import com.i5u.jcapp.jcapplication.util.JcJsonRequest;
import com.i5u.jcapp.jcapplication.util.SecreteMD5;
import com.i5u.jcapp.jcapplication.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PasgMsgActivity extends BaseActivity {

    private static final String TAG = PasgMsgActivity.class.getSimpleName();
    Account mAccount;
    ListView lv_psg;
    PsgListAdapter psgListAdapter;
    /**
     * Null until the first non-empty response. Replacing it has to be followed by
     * notifyDataSetChanged, as onResponse does, or the ListView keeps a stale row count.
     */
    ArrayList<PassengersModel> passengerList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pasg_msg);
        mAccount = AccountKeeper.getAccount();
        lv_psg = (ListView) findViewById(R.id.lv_psg);
        assert  lv_psg != null;
        psgListAdapter =  new PsgListAdapter();
        lv_psg.setAdapter(psgListAdapter);
        // Without a stored account no request is sent and the list stays empty.
        if (mAccount != null){
            getPassenger(mAccount);
        }
    }
    /**
     * 获取联系人信息
     */
    private void getPassenger(Account account) {
        // params carries the account name, the hashed secret and the signature, and the CustomerId
        // query is nested under "data".
        JSONObject data = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            data.put("CustomerId",account.getCode());

            params.put("AgentName",account.getAccount());
            params.put("Secrecy",SecreteMD5.getMD5(account.getSecret()));
            params.put("Pid","YOUR_PID");
            params.put("Method","GetPassenger");
            params.put("Sign", SecreteMD5.getSecrete(account.getAccount(),account.getSecret()));
            params.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JcJsonRequest jsonRequest = new JcJsonRequest<>(
                Request.Method.POST, JCApi.URL, params.toString(), PassengersModel.JcPassengerList.class, responseList(), errorListener());

        // With Volley's DefaultRetryPolicy the first attempt times out after 50 000 ms and one
        // retry is allowed; the 1.0 multiplier adds the full timeout again, so the retry waits 100
        // 000 ms.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                50*1000, 1, 1.0f));

        excuteRequest(jsonRequest);

        Log.e(TAG, "请求开始时间");
    }
    //返回上一页
    public void ivBack(View view) {
        finish();
    }
    private Response.Listener<PassengersModel.JcPassengerList> responseList() {
        return new Response.Listener<PassengersModel.JcPassengerList>() {
            @Override
            public void onResponse(PassengersModel.JcPassengerList jcPsgList) {
                // An empty reply only shows a toast and leaves any earlier passengerList and rows
                // in place.
                if (jcPsgList.PassengerList.size()==0){
                    ToastUtils.showShort("暂无联系人");
                }else {
                    passengerList = jcPsgList.PassengerList;
                    psgListAdapter.notifyDataSetChanged();
                }
            }
        };
    }
    /**
     * Serves rows from passengerList. getCount returns 0 while the list is null, so the ListView
     * never calls getItem or getView for a position before data exists.
     */
    class PsgListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return passengerList == null?0:passengerList.size();
        }

        @Override
        public PassengersModel getItem(int position) {
            return passengerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(PasgMsgActivity.this).inflate(R.layout.item_flyer, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_card_type = (TextView) convertView.findViewById(R.id.tv_card_type);
                viewHolder.tv_card_id = (TextView) convertView.findViewById(R.id.tv_card_id);
                viewHolder.iv_edit = (ImageView) convertView.findViewById(R.id.iv_edit);
                viewHolder.cb_f = (CheckBox) convertView.findViewById(R.id.cb_f);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // item_flyer also carries a selection checkbox and an edit icon. Both are hidden on
            // every bind, including for recycled views, because this screen only displays
            // passengers.
            viewHolder.cb_f.setVisibility(View.GONE);
            viewHolder.iv_edit.setVisibility(View.GONE);
            PassengersModel passengersModel = passengerList.get(position);
            viewHolder.tv_name.setText(passengersModel.getPassengerName());
            viewHolder.tv_card_type.setText(passengersModel.getCardType());
            viewHolder.tv_card_id.setText(passengersModel.getCardNumber());
            return convertView;
        }
    }
    /**
     * Holds a row's child views in the row's tag, so getView skips findViewById when a row is
     * recycled.
     */
    public class ViewHolder {
        TextView tv_name;
        TextView tv_card_type;
        TextView tv_card_id;
        ImageView iv_edit;
        CheckBox cb_f;
    }
}
