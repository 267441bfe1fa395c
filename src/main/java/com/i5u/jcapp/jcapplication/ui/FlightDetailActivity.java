/*
 * Shows one flight's header details and its bookable cabin classes, and starts booking from a
 * chosen class. onCreate takes the Flight2Detail passed as the "model" extra, fills the header in
 * initViews, attaches a FlightDetailAdapter, then calls getDetail and shows the loading indicator.
 * getDetail posts a GetClass request with the flight's cities, date, number and carrier. The
 * response listener hides the indicator, parses the JSON array into FlightDetail objects with Gson
 * and hands them to the adapter. Tapping a row's order action opens login when no account is
 * stored, and otherwise opens OrderActivity with a Detail2Order built from the flight and the
 * chosen class.
 */
package com.i5u.jcapp.jcapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.api.JCApi;
import com.i5u.jcapp.jcapplication.model.Detail2Order;
import com.i5u.jcapp.jcapplication.model.Flight2Detail;
import com.i5u.jcapp.jcapplication.model.FlightDetail;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;
import com.i5u.jcapp.jcapplication.ui.Adapter.FlightDetailAdapter;
import com.i5u.jcapp.jcapplication.util.PostJsonArrayRequest;
import com.i5u.jcapp.jcapplication.util.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightDetailActivity extends BaseActivity {
    private static final String TAG = "FlightDetailActivity";

    AVLoadingIndicatorView indicatorView;

    TextView tv_title, tv_date, tv_flight_num, tv_departure_time, tv_arrival_time
            , tv_total_time, tv_go_point, tv_to_point, tv_meal, tv_flight_type;
    ImageView iv_back;

    ListView listView;
    /**
     * The flight passed in by the caller; the header, the class request and the order model are
     * all built from it.
     */
    Flight2Detail flight2Detail;
    FlightDetailAdapter flightDetailAdapter;
    /**
     * One Gson instance is reused for each response.
     */
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_detail);

        Intent intent = getIntent();
        if (intent != null) {
            flight2Detail = intent.getParcelableExtra("model");
        }

        initViews();

        listView = (ListView) findViewById(R.id.lv_detail_flight);
        flightDetailAdapter = new FlightDetailAdapter(this);
        flightDetailAdapter.setOd(new FlightDetailAdapter.OrderTickat() {
            @Override
            public void goOrder(int position) {
                // Without a stored account the user is sent to login; the order screen opens only
                // when an account exists.
                if (AccountKeeper.getAccount() == null) {
                    Intent login = new Intent(FlightDetailActivity.this, JCLoginActivity.class);
                    startActivity(login);
                } else {
                    // Per-class values (berth code, explanation, price) come from the tapped row,
                    // and flight-wide values come from flight2Detail.
                    FlightDetail flightDetail = flightDetailAdapter.getItem(position);
                    Intent intent = new Intent(FlightDetailActivity.this, OrderActivity.class);
                    Detail2Order model = new Detail2Order();

                    model.setCity(flight2Detail.getCityFr2Go());
                    // Date and duration are copied from the header TextViews, so the order
                    // receives the same strings the user sees, including the duration formatted in
                    // initViews.
                    String date = tv_date.getText().toString();
                    model.setDate(date);
                    model.setIconId(flight2Detail.getCarrierIconId());
                    model.setCarrierName(flight2Detail.getCarrierName());
                    model.setCarrier(flight2Detail.getCarrier());
                    model.setFlightNo(flight2Detail.getFlightNo());
                    model.setBerthCodeExplain(flightDetail.getBerthCodeExplain());
                    model.setBerthCode(flightDetail.getBerthCode());
                    model.setAircraft(flight2Detail.getFlightType());
                    model.setDepartureTime(flight2Detail.getStartTime());
                    model.setArrivalTime(flight2Detail.getArriveTime());
                    model.setSpringTime(tv_total_time.getText().toString());
                    model.setBoardPointName(flight2Detail.getBoardPointName());
                    model.setOffPointName(flight2Detail.getOffPointName());
                    model.setPrice(flightDetail.getBerthPrice());
                    model.setFlightDetail(flightDetail);
                    model.setFlight2Detail(flight2Detail);

                    intent.putExtra("model", model);
                    // fx is berth price times base commission, cast to int so any fraction is
                    // dropped: a price of 850 and a commission of 0.03 give about 25.5, which is
                    // sent as 25.
                    intent.putExtra("fx", (int)(flightDetail.getBerthPrice() * flightDetail.getBaseCommision()));
                    startActivity(intent);
                }
            }
        });
        listView.setAdapter(flightDetailAdapter);
        // getDetail only hands the request to excuteRequest. The reply arrives later through the
        // listeners, and both of them hide the indicator shown on the next line.
        getDetail();
        showIndicator();
    }

    private void initViews() {
        indicatorView = (AVLoadingIndicatorView) findViewById(R.id.avloadingIndicatorView);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Header views are found and filled only when a flight was passed in.
        if (flight2Detail != null) {
            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText(flight2Detail.getFlightNum());

            tv_date = (TextView) findViewById(R.id.tv_date);
            tv_date.setText(flight2Detail.getFlightDate());

            tv_flight_num = (TextView) findViewById(R.id.tv_flight_num);
            tv_flight_num.setText(flight2Detail.getFlightNum());

            tv_departure_time = (TextView) findViewById(R.id.tv_departure_time);
            tv_departure_time.setText(flight2Detail.getStartTime());

            tv_arrival_time = (TextView) findViewById(R.id.tv_arrival_time);
            tv_arrival_time.setText(flight2Detail.getArriveTime());

            tv_total_time = (TextView) findViewById(R.id.tv_total_time);
            // Date.parse turns each date string into milliseconds since the epoch, and the
            // difference is split into whole hours and remaining minutes. For example, 9,300,000
            // ms gives 2 hours with 2,100,000 ms left, which is 35 minutes, shown as 2小时35分.
            long start = Date.parse(flight2Detail.getStartDate());
            long end = Date.parse(flight2Detail.getArriveDate());
            long hour = (end - start) / 3600000;
            long min = (end - start) % 3600000 / (60 * 1000);
            String result = MessageFormat.format("{0}小时{1}分", hour, min);
            tv_total_time.setText(result);

            tv_go_point = (TextView) findViewById(R.id.tv_go_point);
            // Each end is shown as the city code in brackets followed by the board or off point
            // name, e.g. code ABC and name X give (ABC)X.
            String point = MessageFormat.format("({0}){1}"
                    , flight2Detail.getGoCityCode(), flight2Detail.getBoardPointName());
            tv_go_point.setText(point);

            tv_to_point = (TextView) findViewById(R.id.tv_to_point);
            point = MessageFormat.format("({0}){1}"
                    , flight2Detail.getToCityCode(), flight2Detail.getOffPointName());
            tv_to_point.setText(point);

            tv_meal = (TextView) findViewById(R.id.tv_meal);
            String str = flight2Detail.getIsMeal();
            String meal = "无餐食";
            // Only the exact value 是 shows the with-meal text; any other value keeps 无餐食.
            if (str.equals("是")) {
                meal = "有餐食";
            }
            tv_meal.setText(meal);

            tv_flight_type = (TextView) findViewById(R.id.tv_flight_type);
            tv_flight_type.setText(MessageFormat.format("机型{0}", flight2Detail.getFlightType()));
        }
    }

    private void getDetail() {
        JSONObject data = new JSONObject();
        JSONObject params = new JSONObject();
        // Only the first ten characters of the flight date are sent as DepartureTime; a shorter
        // string makes substring throw.
        String dt = flight2Detail.getFlightDate();
        String departureTime = dt.substring(0, 10);
        Log.e("DepartureTime", departureTime);
        try {
            data.put("FromCity", flight2Detail.getGoCityCode());
            data.put("ArriveCity", flight2Detail.getToCityCode());
            data.put("DepartureTime", departureTime);
            data.put("FlightNo", flight2Detail.getFlightNo());
            data.put("Carrier", flight2Detail.getCarrier());

            params.put("AgentName", "");
            params.put("Secrecy", "");
            params.put("Pid", "YOUR_PID");
            // The reply to GetClass is handled as a JSON array by getResponseListener.
            params.put("Method", "GetClass");
            params.put("Sign", "");
            params.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // PostJsonArrayRequest takes the JSON object body and a JSONArray listener, which is why
        // the response side here is typed JSONArray rather than JSONObject.
        PostJsonArrayRequest jsonRequest = new PostJsonArrayRequest(
                Request.Method.POST
                , JCApi.URL
                , params
                , getResponseListener()
                , errorListener());
        // Uses the same 50000 ms initial timeout and Volley default retries as the other requests.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000
                , DefaultRetryPolicy.DEFAULT_MAX_RETRIES
                , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        excuteRequest(jsonRequest);

        Log.e(TAG, "请求开始时间");
    }

    private Response.Listener<JSONArray> getResponseListener() {
        return new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray msg) {
                Log.e(TAG, msg.toString());
                hideIndicator();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // FlightDetail objects rather than plain maps. The array is turned back into text
                // first because Gson parses it from the string.
                ArrayList<FlightDetail> flightDetails = gson.fromJson(
                        msg.toString()
                        , new TypeToken<ArrayList<FlightDetail>>() {
                        }.getType());
                // The adapter receives the whole parsed list in one call.
                flightDetailAdapter.setFlightDetails(flightDetails);
            }
        };
    }

    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, volleyError.toString());
                hideIndicator();
                ToastUtils.showShort("网络错误!");
            }
        };
    }

    private void showIndicator() {
        indicatorView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also frees the indicator's layout space, unlike INVISIBLE.
     */
    private void hideIndicator() {
        indicatorView.setVisibility(View.GONE);
    }
}
