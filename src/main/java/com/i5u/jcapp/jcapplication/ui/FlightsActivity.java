/*
 * Shows the flights between two cities for one day, loaded from the JCApi endpoint, and lets the
 * user step the day back or forward, pull to refresh, or open a flight's details. onCreate reads a
 * SelectStruct from the intent, wires the views, then calls getFlights. getFlights locks the day
 * buttons through denyClick and posts the query. Both the success and the error listener unlock
 * them through releaseClick, hide the loading indicator and stop the swipe spinner. refresh_flag
 * and the date held in selectStruct are the shared state: the flag tells onRefresh whether a query
 * is still running, and the date drives the title, the request and whether the previous-day button
 * is enabled.
 */
package com.i5u.jcapp.jcapplication.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.api.JCApi;
import com.i5u.jcapp.jcapplication.model.Flight2Detail;
import com.i5u.jcapp.jcapplication.model.JFlight;
import com.i5u.jcapp.jcapplication.model.SelectStruct;
import com.i5u.jcapp.jcapplication.ui.Adapter.FlightsListAdapter;
import com.i5u.jcapp.jcapplication.util.JcJsonRequest;
import com.i5u.jcapp.jcapplication.util.TimeTo;
import com.i5u.jcapp.jcapplication.util.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "FlightsActivity";
    AVLoadingIndicatorView indicatorView;
    /**
     * True from denyClick until releaseClick runs in either response listener, so it marks a query
     * in flight.
     */
    boolean refresh_flag = false;
    TextView tv_from_date;
    TextView tv_pre;
    TextView tv_nex;
    //列表
    private FlightsListAdapter flightsListAdapter;
    private SelectStruct selectStruct;
    /**
     * 下拉刷新控制类
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True when TimeTo.getDaysBetween reports 0 days between now and the selected day; while true
     * the previous-day button is grey and its click does nothing.
     */
    boolean preNoUse = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flights);
        // The activity relies on this extra, since selectStruct is dereferenced in initViews and
        // getFlights without a null check.
        selectStruct = getIntent().getParcelableExtra("selectStruct");
        // initViews must run before getFlights, because getFlights calls denyClick on tv_pre and
        // tv_nex, and before showIndicator, which uses indicatorView; all three views are found
        // there.
        initViews();
        getFlights();
        showIndicator();

    }

    private void initViews() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        assert iv_back != null;
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        assert tv_title != null;
        tv_title.setText(String.format("%s-%s", selectStruct.getFromCity(), selectStruct.getArriveCity()));
        tv_from_date = (TextView) findViewById(R.id.tv_from_date);
        String from_date = TimeTo.conv_Date2Str(selectStruct.getSelectTime(), "yyyy-MM-dd E");
        tv_from_date.setText(from_date);
        tv_pre = (TextView) findViewById(R.id.tv_pre);
        //判断是否可用
        long cur_time = System.currentTimeMillis();
        long sel_time = selectStruct.getSelectTime();
        int bt = TimeTo.getDaysBetween(cur_time, sel_time);
        // For example, a search for today gives 0 days, so preNoUse is true and the button is
        // greyed out; a search for tomorrow leaves it enabled.
        preNoUse = bt == 0;
        if (preNoUse) {
            tv_pre.setTextColor(Color.GRAY);
        }
        tv_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!preNoUse) {
                    // Runs only when the day is not the current day, so a search on the current
                    // day cannot step to the day before through this button.
                    selectStruct.setSelectTime(TimeTo.datePlus_l(selectStruct.getSelectTime(), -1));
                    String from_date = TimeTo.conv_Date2Str(selectStruct.getSelectTime(), "yyyy-MM-dd E");
                    tv_from_date.setText(from_date);
                    // Clears the list so the old day's flights are not shown while the new query
                    // loads; if that query fails the list stays empty.
                    flightsListAdapter.setFlightslist(null);
                    getFlights();
                    showIndicator();
                }
            }
        });

        tv_nex = (TextView) findViewById(R.id.tv_nex);
        tv_nex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the previous-day button there is no bound here; after the shift it
                // repeats the same reload sequence.
                selectStruct.setSelectTime(TimeTo.datePlus_l(selectStruct.getSelectTime(), 1));
                String from_date = TimeTo.conv_Date2Str(selectStruct.getSelectTime(), "yyyy-MM-dd E");
                tv_from_date.setText(from_date);
                flightsListAdapter.setFlightslist(null);
                getFlights();
                showIndicator();
            }
        });
        indicatorView = (AVLoadingIndicatorView) findViewById(R.id.avloadingIndicatorView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // Pull-to-refresh calls onRefresh on this activity, which reloads the same day without
        // showing the loading indicator.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light
        );
        //列表
        ListView listView = (ListView) findViewById(R.id.lv_fights);
        flightsListAdapter = new FlightsListAdapter(this);
        assert listView != null;
        listView.setAdapter(flightsListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FlightsActivity.this, FlightDetailActivity.class);
                JFlight.FlightListBean jcFlight = flightsListAdapter.getItem(position);
                // A flight whose isIsSell() is true only shows a toast, and no detail screen
                // opens.
                if (jcFlight.isIsSell()) {
                    ToastUtils.showShort("该航班票已售完！");
                } else {
                    Log.e(TAG, jcFlight.getMeal() + "");
                    //model封装
                    Flight2Detail model = new Flight2Detail();
                    model.setFlightDate(tv_from_date.getText().toString());
                    // The flight number is the carrier name, carrier code and flight number joined
                    // with no separator.
                    model.setFlightNum(MessageFormat.format("{0}{1}{2}", jcFlight.getCarrierName(), jcFlight.getCarrier(), jcFlight.getFlightNo()));
                    model.setFlightNo(jcFlight.getFlightNo());
                    model.setCarrier(jcFlight.getCarrier());
                    model.setStartTime(jcFlight.getDepartureTime());
                    model.setArriveTime(jcFlight.getArrivalTime());
                    model.setStartDate(jcFlight.getDepartureDate());
                    model.setArriveDate(jcFlight.getArriveDate());
                    model.setOffPointName(jcFlight.getOffPointName());
                    model.setBoardPointName(jcFlight.getBoardPointName());
                    model.setBoardPointAT(jcFlight.getBoardPointAT());
                    model.setOffPointAT(jcFlight.getOffPointAT());
                    model.setGoCityCode(selectStruct.getFromCityCode());
                    model.setToCityCode(selectStruct.getArriveCityCode());
                    model.setIsMeal(jcFlight.getMeal());
                    model.setFlightType(jcFlight.getAircraft());
                    // The icon comes from the adapter, so the detail screen shows the same icon as
                    // the list row.
                    model.setCarrierIconId(flightsListAdapter.getIconID(jcFlight.getCarrier()));
                    model.setCityFr2Go(String.format("%s-%s", selectStruct.getFromCity(), selectStruct.getArriveCity()));
                    model.setCarrierName(jcFlight.getCarrierName());
                    model.setYPrice(jcFlight.getYPrice());
                    intent.putExtra("model", model);
                    startActivity(intent);
                }
            }
        });
    }

    private void getFlights() {
        // Locking the day buttons first keeps a second date change from starting an overlapping
        // query before this one answers.
        denyClick(); //禁用上一天下一天选择
        // The request is an envelope with the method name and account fields that wraps the search
        // criteria in a nested data object; here AgentName, Secrecy and Sign are sent empty.
        JSONObject data = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            data.put("FromCity", selectStruct.getFromCityCode());
            data.put("ArriveCity", selectStruct.getArriveCityCode());
            data.put("DepartureTime", selectStruct.getDepartureTime());
            data.put("IsGP", selectStruct.getIsGP());
            data.put("IsShare", selectStruct.getIsShare());
            data.put("QueryType", selectStruct.getQueryType());
            params.put("AgentName", "");
            params.put("Secrecy", "");
            params.put("Pid", "YOUR_PID");
            params.put("Method", "GetFlight");
            params.put("Sign", "");
            params.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // JcJsonRequest posts the JSON string and hands a parsed JFlight to getResponseListener,
        // or any failure to errorListener.
        JcJsonRequest jsonRequest = new JcJsonRequest<JFlight>(Request.Method.POST, JCApi.URL, params.toString(),
                JFlight.class, getResponseListener(), errorListener());
        //设置超时时长
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        excuteRequest(jsonRequest);
        Log.e(TAG, "请求开始时间");
    }

    private Response.Listener<JFlight> getResponseListener() {
        return new Response.Listener<JFlight>() {
            @Override
            public void onResponse(JFlight flights) {
                // The unlock steps run before the body is checked, so the buttons and spinners are
                // released even when the response is null or unsuccessful.
                releaseClick();
                hideIndicator();
                setRefreshing(false);
                if (flights != null) {
                    // Only a Success value of "Y" with a non-null list replaces the adapter data.
                    // Any other answer is logged and the list keeps what it held: empty after a
                    // day change, the old flights after a pull refresh.
                    if (flights.getSuccess().equals("Y") && flights.getFlightList() != null) {
                        Log.e(TAG, "成功！！共有" + flights.getFlightList().size() + "条");
                        flightsListAdapter.setFlightslist(flights.getFlightList());
                    } else {
                        Log.e(TAG, flights.getSuccess() + "|" + flights.getMessge());
                    }

                }
            }
        };
    }
    //刷新期间禁止点击日期
    private void denyClick() {
        // Also greys both buttons so the locked state is visible; releaseClick restores the
        // colours.
        refresh_flag = true;
        tv_nex.setClickable(false);
        tv_pre.setClickable(false);
        tv_pre.setTextColor(Color.GRAY);
        tv_nex.setTextColor(Color.GRAY);
    }

    private void showIndicator() {
        indicatorView.setVisibility(View.VISIBLE);
    }

    private void hideIndicator() {
        indicatorView.setVisibility(View.GONE);
    }

    private void releaseClick() {
        refresh_flag = false;
        tv_nex.setClickable(true);
        tv_pre.setClickable(true);
        // The next-day button always becomes active again, while the previous-day button's state
        // is recomputed below because the selected day may have changed since initViews.
        tv_nex.setTextColor(Color.BLACK);
        //判断是否可用
        long cur_time = System.currentTimeMillis();
        long sel_time = selectStruct.getSelectTime();
        int bt = TimeTo.getDaysBetween(cur_time, sel_time);
        preNoUse = bt == 0;
        if (preNoUse) {
            tv_pre.setTextColor(Color.GRAY);
        } else {
            tv_pre.setTextColor(Color.BLACK);
        }
    }


    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Mirrors the success listener's unlock steps, then tells the user the network
                // failed; the list is left as it was.
                setRefreshing(false);
                releaseClick();
                hideIndicator();
                Log.e(TAG, volleyError.toString());
                ToastUtils.showShort("网络错误!");
            }
        };
    }

    @Override
    public void onRefresh() {
        // While a query is running the spinner is stopped at once and no second request is sent.
        if (refresh_flag) {
            setRefreshing(false);
        } else {
            getFlights();
        }

    }


    private void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }
}
