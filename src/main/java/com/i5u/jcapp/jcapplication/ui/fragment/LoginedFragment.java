/*
 * Shows the logged-in account's name, Yue and Dj values plus a short menu of account screens.
 * onCreate loads the stored Account from AccountKeeper. onCreateView displays its cached values at
 * once and then sends a Login request with the stored name and secret. When the server answers
 * with Success, the comma-separated message is parsed, saved back through AccountKeeper and
 * written into the same three text views, so the screen refreshes from the server. The menu rows
 * come from fixed title and icon arrays, and each position opens the order, settings or customer
 * activity.
 */
package com.i5u.jcapp.jcapplication.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.api.JCApi;
import com.i5u.jcapp.jcapplication.model.Account;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;
import com.i5u.jcapp.jcapplication.ui.CustomerActivity;
import com.i5u.jcapp.jcapplication.ui.MainActivity;
import com.i5u.jcapp.jcapplication.ui.MyOrderActivity;
import com.i5u.jcapp.jcapplication.ui.SettingActivity;
import com.i5u.jcapp.jcapplication.util.SecreteMD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LoginedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoginedFragment extends BaseFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ACCOUT_NAME = "param1";
    private static final String ACCOUT_SECRET = "param2";

    private static final String TAG = "LoginedFragment";
    /**
     * Loaded in onCreate and read directly in onCreateView, so it must be non-null there. A
     * successful login saves a new Account but does not replace this field.
     */
    Account account;


    public LoginedFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @param param1 Parameter 1 (unused).
     * @param param2 Parameter 2 (unused).
     * @return A new instance of fragment LoginedFragment.
     */
    public static LoginedFragment newInstance(String param1, String param2) {
        // Both arguments are ignored and no arguments bundle is set; the displayed data comes from
        // AccountKeeper instead.
        return new LoginedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = AccountKeeper.getAccount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        final View contentView = inflater.inflate(R.layout.fragment_logined, container, false);

        final TextView tv_account_name = (TextView) contentView.findViewById(R.id.tv_account_name);
        // The cached values are shown first, so the screen is filled before the login response
        // arrives.
        tv_account_name.setText(account.getName());

        final TextView tv_yu_e = (TextView) contentView.findViewById(R.id.tv_yu_e);
        tv_yu_e.setText(account.getYue());

        final TextView tv_dj = (TextView) contentView.findViewById(R.id.tv_dj);
        tv_dj.setText(account.getDj());

        // The content view is passed along so the response listener can update the same text
        // views.
        login(account.getAccount(), account.getSecret(), contentView);

        ListView listView = (ListView) contentView.findViewById(R.id.lv_setting);
        listView.setAdapter(new BaseAdapter() {
            // titles and iconId are parallel arrays: index i gives both the label and the icon of
            // row i, and the click listener below relies on the same order.
            final String[] titles = {"我的订单", "设置", "客服中心"};
            final int[] iconId = {R.mipmap.wdd, R.mipmap.shezhiman, R.mipmap.kfdh};

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Object getItem(int position) {
                return titles[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                // Rows are recycled: a new row is inflated and its ViewHolder stored as the tag
                // only when no view is offered for reuse.
                if (null == convertView) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_grzx, parent, false);

                    viewHolder = new ViewHolder();
                    viewHolder.tv_sz = (TextView) convertView.findViewById(R.id.tv_sz);
                    viewHolder.iv_title = (ImageView) convertView.findViewById(R.id.iv_title);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                viewHolder.iv_title.setImageDrawable(getResources().getDrawable(iconId[position]));
                viewHolder.tv_sz.setText(titles[position]);
                return convertView;

            }

            class ViewHolder {
                ImageView iv_title;
                TextView tv_sz;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the titles order. Only the settings screen is opened for a
                // result, which comes back under MainActivity.UNLOGIN_CODE.
                switch (position) {
                    case 0: {
                        Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(getActivity(), SettingActivity.class);
                        startActivityForResult(intent, MainActivity.UNLOGIN_CODE);
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(getActivity(), CustomerActivity.class);
                        startActivity(intent);
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        return contentView;
    }

    private void login(final String account, final String secret, final View content) {

        JSONObject dataJSON = new JSONObject();
        JSONObject paramJsonObject = new JSONObject();
        try {
            // AgentName is sent as given, Secrecy as the MD5 of the secret, and Sign is computed
            // from both by SecreteMD5.
            paramJsonObject.put("AgentName", account);
            paramJsonObject.put("Secrecy", SecreteMD5.getMD5(secret));
            paramJsonObject.put("Pid", "YOUR_PID_HERE");
            paramJsonObject.put("Method", "Login");
            paramJsonObject.put("Sign", SecreteMD5.getSecrete(account, secret));
            paramJsonObject.put("data", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, JCApi.URL, paramJsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e(TAG, jsonObject.toString());
                        String success = "";
                        try {
                            // If the field is missing, the error is printed and success stays
                            // empty, so the comparison below fails and the views keep their cached
                            // values.
                            success = jsonObject.getString("Success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if(success.equals("Success")){
                            try {
                                // The message needs at least six comma-separated fields, or the
                                // indexing throws. For example, for a,b,c,d,e,f the name view gets
                                // f, the Yue view b and the Dj view c; d is passed only to the
                                // Account, and e is not read.
                                String[] strs = jsonObject.getString("Messge").split(",");
                                Account mAccount = new Account(account, secret, strs[3], strs[5],strs[1],strs[2]);
                                // The saved Account pairs the credentials used for this request
                                // with the values just returned.
                                AccountKeeper.save(mAccount);

                                TextView tv_account_name = (TextView) content.findViewById(R.id.tv_account_name);
                                tv_account_name.setText(strs[5]);

                                TextView tv_yu_e = (TextView) content.findViewById(R.id.tv_yu_e);
                                tv_yu_e.setText(strs[1]);

                                TextView tv_dj = (TextView) content.findViewById(R.id.tv_dj);
                                tv_dj.setText(strs[2]);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, errorListener());

        // Volley's DefaultRetryPolicy takes a 50000 ms initial timeout, one retry and a backoff
        // multiplier of 1. The retry therefore waits up to 100000 ms, and about 150000 ms can pass
        // before the error listener runs.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1f));

        excuteRequest(jsonRequest);
        Log.e(TAG, "请求开始时间");
    }
}
