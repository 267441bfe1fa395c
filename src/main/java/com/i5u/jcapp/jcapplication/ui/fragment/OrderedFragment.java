/*
 * Shows the signed-in user's orders from the last three months in a pull-to-refresh list and opens
 * an order's detail screen when an item is tapped. When the view is built it first fills the list
 * from the local order cache, then posts a signed query to the order service. A successful
 * response replaces both the list and the cache, and an empty body clears them. The same query
 * runs again on a pull-down refresh and whenever a payment message arrives on the event bus.
 * Nothing is queried while no account is stored.
 */
package com.i5u.jcapp.jcapplication.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.api.JCApi;
import com.i5u.jcapp.jcapplication.dao.MyOrderDao;
import com.i5u.jcapp.jcapplication.model.Account;
import com.i5u.jcapp.jcapplication.model.MyOrderModel;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;
import com.i5u.jcapp.jcapplication.ui.Adapter.MyOrderAdapter;
import com.i5u.jcapp.jcapplication.ui.DetailOrderActivity;
import com.i5u.jcapp.jcapplication.util.JcJsonStrRequest;
import com.i5u.jcapp.jcapplication.util.SecreteMD5;
import com.i5u.jcapp.jcapplication.util.TimeTo;
import com.i5u.jcapp.jcapplication.util.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表
 * Use the {@link OrderedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param";

    private static final String TAG = "OrderedFragment";

    /**
     * Read once in onCreate and never reassigned here, so a login that happens later is not seen
     * until the fragment is created again; null means no account, and every query path checks it.
     */
    Account mAccount;
    TextView noOrder;
    MyOrderAdapter myOrderAdapter;
    /**
     * Created only in initViews when an account exists, so the callbacks that use it only run
     * after a query was sent with an account.
     */
    MyOrderDao orderDao;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The argument is stored in the fragment's arguments bundle under "param", which Android keeps
     * when it recreates the fragment.
     */
    public static OrderedFragment newInstance(String param1) {
        OrderedFragment fragment = new OrderedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which uses this value to decide whether to load and query
        // orders.
        mAccount = AccountKeeper.getAccount();
        // Registration is needed for onOrderEvent to receive payment messages and is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ordered, container, false);
        // The list, its adapter and the refresh layout are wired here, before the view is
        // returned, because the network callbacks use them.
        initViews(view);
        return view;
    }

    /**
     * 初始化控件,先显示本地缓存的订单,再向服务器查询订单
     */
    private void initViews(View view) {
        noOrder = (TextView) view.findViewById(R.id.tv_no_order);
        ListView listView = (ListView) view.findViewById(R.id.lv_my_order);
        myOrderAdapter = new MyOrderAdapter(getContext());
        listView.setAdapter(myOrderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), DetailOrderActivity.class);
                // The position indexes the adapter's current data, which is whatever setData last
                // received: the cache or the latest response.
                MyOrderModel model = myOrderAdapter.getItem(position);
                intent.putExtra("orderNo", model.getOrderNo());
                // The detail screen receives the order number and its payment status as extras.
                intent.putExtra("hasPay", model.getPayStatus());
                startActivity(intent);
            }
        });

        //下拉刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_order);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull-down calls onRefresh on this fragment.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        //查询我的订单
        if (mAccount != null) {
            // The empty-orders text stays hidden while loading; only an empty server response
            // shows it.
            noOrder.setVisibility(View.GONE);
            String acc = mAccount.getAccount();
            orderDao = new MyOrderDao(getContext(), acc);
            // Cached orders for this account are shown at once; a null or empty cache leaves the
            // adapter as it is until the server answers.
            List<MyOrderModel> orderModels = orderDao.findData();
            if (orderModels != null && orderModels.size() > 0) {
                myOrderAdapter.setData(orderModels);
            }
            // The server result later replaces the cached list shown above.
            searchOrder(mAccount);
        }
    }

    /**
     * 搜索近三个月的订单
     *
     * @param account
     */
    private void searchOrder(Account account) {
        //请求参数data
        JSONObject data = new JSONObject();

        //请求参数
        JSONObject params = new JSONObject();
        try {
            // Uses the field, not the parameter; every shown caller passes mAccount, so both refer
            // to the same account.
            data.put("CusInfoNo", mAccount.getCode());
            // The start is the current time moved back three calendar months and formatted as
            // yyyy-MM-dd, and the end is today in the same format, so the query covers roughly the
            // last three months.
            String start = TimeTo.conv_Date2Str(TimeTo.monthPlus(System.currentTimeMillis(), -3), "yyyy-MM-dd");
            data.put("StartTime", start);
            data.put("EndTime", TimeTo.getTodayString());

            params.put("AgentName", account.getAccount());
            // Secrecy is the 32-character MD5 hex of the account secret, and Sign also depends on
            // the current hour, so a signed body only matches the clock hour it was built in.
            params.put("Secrecy", SecreteMD5.getMD5(account.getSecret()));
            params.put("Pid", "PID_PLACEHOLDER");
            params.put("Method", "SeachOrder");
            params.put("Sign", SecreteMD5.getSecrete(account.getAccount(), account.getSecret()));
            params.put("data", data);
        } catch (JSONException e) {
            // A JSON error is only printed, and the request is still sent with whatever fields
            // were put before it.
            e.printStackTrace();
        }

        // The whole params object is sent as a POST body string; the listener gets the raw
        // response text.
        JcJsonStrRequest<String> strRequest = new JcJsonStrRequest<>(Request.Method.POST, JCApi.URL, params.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonStr) {
                        Log.e(TAG, "----------" + jsonStr + "-----------");
                        // The spinner is stopped for every response, including ones that are later
                        // rejected by parsing.
                        mSwipeRefreshLayout.setRefreshing(false);
                        // An empty or blank body means no orders: the cache and the list are
                        // cleared and the empty-orders text is shown.
                        if (jsonStr == null || jsonStr.trim().equals("")) {
                            orderDao.delData();
                            myOrderAdapter.setData(null);
                            noOrder.setVisibility(View.VISIBLE);
                        } else {
                            noOrder.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            List<MyOrderModel> feeds;
                            try {
                                feeds = gson.fromJson(jsonStr, new TypeToken<List<MyOrderModel>>(){}.getType());
                            } catch (JsonSyntaxException e) {
                                // an error answer is an object, not the list: the shown and stored orders stay
                                Log.e(TAG, e.toString());
                                return;
                            }
                            // The cache is cleared before the new list is stored, so it holds only
                            // the orders from the last response that parsed.
                            orderDao.delData();
                            myOrderAdapter.setData(feeds);
                            orderDao.createData(feeds);
                        }
                    }
                }, errorListener());
        // The request is handed to an inherited helper; the result arrives later through the
        // listeners above.
        excuteRequest(strRequest);//处理请求
        Log.e(TAG, "请求开始时间");
    }

    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, volleyError.toString());
                mSwipeRefreshLayout.setRefreshing(false);
            }
        };
    }

    @Override
    public void onRefresh() {
        // Without an account there is nothing to query, so the user is asked to log in and the
        // spinner is stopped right away.
        if (mAccount != null) {
            searchOrder(mAccount);
        } else {
            ToastUtils.showShort("请先登录！");
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Runs on the main thread because it ends up touching views through the response listener.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOrderEvent(DetailOrderActivity.PayMessage payMessage) {
        if (mAccount != null) {
            searchOrder(mAccount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in onCreate, so the bus no longer holds or calls
        // this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
