/*
 * Shows a searchable, fast-scrolling list of cities loaded from the server and returns the tapped
 * city to the hosting activity. onCreateView first queues a POST that asks for the city list, then
 * builds the list view and its adapter. The response listener parses the JSON array with Gson and
 * hands the list to that adapter. Typing in the search box filters the adapter. Tapping a row puts
 * the city's CityChina and CityCode into a result intent, sets it with the stored code and
 * finishes the activity, while the back icon simply finishes it.
 */
package com.i5u.jcapp.jcapplication.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.api.JCApi;
import com.i5u.jcapp.jcapplication.model.JCCity;
import com.i5u.jcapp.jcapplication.ui.Adapter.CitiyListAdapter;
import com.i5u.jcapp.jcapplication.util.PostJsonArrayRequest;
import com.i5u.jcapp.jcapplication.view.IndexableListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CitiesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CitiesFragment extends BaseFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "requestCode";
    /**
     * Read from the arguments in onCreate and stays 0 when the fragment was created without
     * arguments; it is later sent back as the result code, not used as a request code.
     */
    private int requstCode;

    private static final String TAG = "CitiesFragment";

    private CitiyListAdapter citiyListAdapter;

    public CitiesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param requestCode Parameter 1.
     * @return A new instance of fragment CitiesFragment.
     */
    public static CitiesFragment newInstance(int requestCode) {
        // Passing the value through the arguments bundle lets it survive recreation, because the
        // framework rebuilds fragments through the empty constructor.
        CitiesFragment fragment = new CitiesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            requstCode = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_cities, container, false);

        // Queued before initListView runs, yet the response listener writes to citiyListAdapter,
        // which initListView assigns further down; the response is therefore expected to arrive
        // after onCreateView returns.
        getCities();

        initListView(contentView);

        ImageView back = (ImageView) contentView.findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return contentView;
    }

    private void initListView(View contentView) {
        // The view with this id must be an IndexableListView or the cast throws; after the cast it
        // is used only through the plain ListView API.
        final ListView listView = (IndexableListView) contentView.findViewById(R.id.listView);
        listView.setTextFilterEnabled(true);

        citiyListAdapter = new CitiyListAdapter(getContext());
        listView.setAdapter(citiyListAdapter);
        listView.setTextFilterEnabled(true);
        listView.setFastScrollEnabled(true);

        //设置SearchView
        SearchView searchView = (SearchView) contentView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // 当点击搜索按钮时触发该方法
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // 当搜索内容改变时触发该方法
            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty or null text is turned into an empty filter string, so the adapter's
                // filter never receives null. Returning false leaves the SearchView's default
                // handling in place.
                Filter filter = citiyListAdapter.getFilter();
                if (TextUtils.isEmpty(newText)) {
                    filter.filter("");
                } else {
                    filter.filter(newText);
                }
                return false;
            }
        });


        //设置监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItemAtPosition asks the list's adapter, so this cast assumes every adapter
                // item is a JCCity.
                JCCity jcCity = (JCCity) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("city", jcCity.CityChina);
                intent.putExtra("city_code", jcCity.CityCode);
                // The value received in the arguments goes back as the result code rather than a
                // fixed OK code, with the chosen city in the extras; the host activity is then
                // finished.
                getActivity().setResult(requstCode, intent);
                getActivity().finish();
            }
        });
    }

    private void getCities() {

        JSONObject dataJSON = new JSONObject();
        JSONObject paramJsonObject = new JSONObject();
        try {
            // The body carries Method GetCity with empty AgentName, Secrecy, Sign and data fields.
            // A JSONException here is only printed, and the request is still sent with whatever
            // fields were already put.
            paramJsonObject.put("AgentName", "");
            paramJsonObject.put("Secrecy", "");
            paramJsonObject.put("Pid", "YOUR_PID_HERE");
            paramJsonObject.put("Method", "GetCity");
            paramJsonObject.put("Sign", "");
            paramJsonObject.put("data", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        PostJsonArrayRequest jsonRequest = new PostJsonArrayRequest(Request.Method.POST, JCApi.URL, paramJsonObject,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        // The TypeToken keeps the element type ArrayList<JCCity> that erasure
                        // would otherwise drop. The array is turned back into a string because
                        // Gson reads text here, not org.json objects.
                        ArrayList<JCCity> feeds = new Gson().fromJson(jsonArray.toString(),
                                new TypeToken<ArrayList<JCCity>>() {
                                }.getType());
                        citiyListAdapter.setCities(feeds);
                        Log.e(TAG, jsonArray.toString());
                    }
                }, errorListener());

        // The request is handed to BaseFragment for execution, and failures go to the listener
        // returned by errorListener().
        excuteRequest(jsonRequest);
    }
}
