/*
 * Lets a logged-in user pick up to nine passengers from the account's saved passenger list and
 * sends the choice back over EventBus. onCreate registers for events, reads the IDs of passengers
 * already chosen from the intent, and requests the list with the stored Account. The response
 * fills the adapter and checks the rows whose IDs were passed in. A passenger added or edited in
 * AddPassengerActivity arrives as an AddPassMsg event and reloads the list, and onDestroy
 * unregisters the subscriber.
 */
package com.i5u.jcapp.jcapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.api.JCApi;
import com.i5u.jcapp.jcapplication.model.Account;
import com.i5u.jcapp.jcapplication.model.PassengersModel;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;
import com.i5u.jcapp.jcapplication.ui.Adapter.PassengerListAdapter;
import com.i5u.jcapp.jcapplication.util.JcJsonRequest;
import com.i5u.jcapp.jcapplication.util.SecreteMD5;
import com.i5u.jcapp.jcapplication.util.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerActivity extends BaseActivity {
    private static final String TAG = "FlyerActivity";
    PassengerListAdapter passengerlistAdapter;
    ListView lv_flyer;
    /**
     * Taken from the first group in each list response and passed to AddPassengerActivity when the
     * user adds a passenger.
     */
    int passengerGroupID;
    private Account account;
    /**
     * Passenger IDs chosen earlier, used only to pre-check rows after each load; null when the
     * intent has no such extra.
     */
    ArrayList<Integer> selpsgID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onAddedEvent only fires while the
        // activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_flyer);
        getIntentData();
        account = AccountKeeper.getAccount();
        //获取乘机人列表
        getPassenger(account);
        initViews();
    }

    private void getIntentData() {
        selpsgID = getIntent().getIntegerArrayListExtra("pasgslist");

    }

    private void initViews() {

        lv_flyer = (ListView) findViewById(R.id.lv_flyer);
        assert lv_flyer != null;
        passengerlistAdapter = new PassengerListAdapter(this, lv_flyer);
        lv_flyer.setAdapter(passengerlistAdapter);
        lv_flyer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView has already toggled the row when this runs, so picking a tenth
                // passenger makes the count 10 and the row is unchecked again, keeping at most
                // nine.
                if (lv_flyer.getCheckedItemCount() > 9) {
                    ToastUtils.showShort("每次最多选择9位乘客！");
                    lv_flyer.setItemChecked(position, false);
                }
                PassengerListAdapter.ViewHolder viewHolder = (PassengerListAdapter.ViewHolder) view.getTag();
                //check
                CheckBox cb_f = viewHolder.getCb_f();
                // Copies the ListView's checked state to the row's CheckBox, which is what the
                // user sees.
                cb_f.setChecked(lv_flyer.isItemChecked(position));

            }
        });
    }

    public void tvOk(View view) {
        // Each checked item ID is cast to int and looked up with getItem; the resulting list is
        // posted on EventBus for whichever screen subscribes to it, then this screen closes.
        long[] ids = lv_flyer.getCheckedItemIds();
        ArrayList<PassengersModel> pasgslist = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            pasgslist.add(passengerlistAdapter.getItem((int) ids[i]));
        }
        EventBus.getDefault().post(pasgslist);
        finish();
    }

    public void llAddPass(View view) {
        Intent intent = new Intent(this, AddPassengerActivity.class);
        intent.putExtra("PassengerGroupID", passengerGroupID);
        startActivity(intent);
    }

    public void ivBack(View view) {
        finish();
    }

    //获取乘机人
    private void getPassenger(Account account) {
        // Builds the common request envelope with the account name, the MD5 of the secret and a
        // signature from SecreteMD5, and puts the customer code in data.
        JSONObject data = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            data.put("CustomerId", account.getCode());
            params.put("AgentName", account.getAccount());
            params.put("Secrecy", SecreteMD5.getMD5(account.getSecret()));
            params.put("Pid", "YOUR_PID");
            params.put("Method", "GetPassenger");
            params.put("Sign", SecreteMD5.getSecrete(account.getAccount(), account.getSecret()));
            params.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JcJsonRequest jsonRequest = new JcJsonRequest<PassengersModel.JcPassengerList>(Request.Method.POST, JCApi.URL, params.toString(),
                PassengersModel.JcPassengerList.class, responseList(), errorListener());
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        excuteRequest(jsonRequest);
        Log.e(TAG, "请求开始时间");

    }

    private Response.Listener<PassengersModel.JcPassengerList> responseList() {

        return new Response.Listener<PassengersModel.JcPassengerList>() {
            @Override
            public void onResponse(PassengersModel.JcPassengerList jcPassengerList) {
                // An empty list only shows a toast; the group ID and the adapter are still
                // updated.
                if (jcPassengerList.PassengerList.size() == 0) {
                    ToastUtils.showShort("暂无联系人");
                }
                passengerGroupID = jcPassengerList.GroupList.get(0).getPassengerGroupID();
                passengerlistAdapter.setData(jcPassengerList.PassengerList);
                // Pre-checking runs after setData so the checked positions refer to the new rows.
                setDefSelItem(passengerlistAdapter.getData());
            }
        };
    }

    /**
     * 添加或者修改乘机人信息成功的广播回调
     *
     * @param addPassMsg AddPassengerActivity
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAddedEvent(AddPassengerActivity.AddPassMsg addPassMsg) {
        getPassenger(account);
    }

    //设置默认选中的乘机人
    private void setDefSelItem(ArrayList<PassengersModel> adArrayList) {
        // Returns early when there are no rows or no preselected IDs; otherwise every row is
        // compared with every ID, so with IDs [12, 30] and row 2 holding passenger 30, row 2 is
        // checked.
        if (adArrayList == null || adArrayList.size() == 0) {
            return;
        }
        if (selpsgID == null || selpsgID.size() == 0) {
            return;
        }
        for (int i = 0; i < adArrayList.size(); i++) {
            PassengersModel model = adArrayList.get(i);
            for (int pos : selpsgID) {
                if (model.getPassengerID() == pos) {
                    lv_flyer.setItemChecked(i, true);
                }
            }
        }

    }

    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only logs and shows a network error toast; the list is left unchanged.
                Log.e("BaseActivity", volleyError.toString());
                ToastUtils.showShort("网络错误!");
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
