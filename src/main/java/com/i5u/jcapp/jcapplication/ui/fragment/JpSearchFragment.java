/*
 * Builds the flight search form (origin and destination cities, a date, filter check boxes and a
 * two-tab strip) and launches the results screen from it. Tapping a city or the date opens a
 * picker activity for a result, keyed by request codes from MainActivity. The swap icon only
 * animates the two city views past each other and flips flag; their texts stay where they are, and
 * initSelectStruct reads flag to decide which view is the origin. On search, the views' texts,
 * hints and check states are copied into the reused selectStruct, which is sent to FlightsActivity
 * as an extra, and the static IsGP is updated.
 */
package com.i5u.jcapp.jcapplication.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.model.SelectStruct;
import com.i5u.jcapp.jcapplication.model.TabEntity;
import com.i5u.jcapp.jcapplication.ui.FlightsActivity;
import com.i5u.jcapp.jcapplication.ui.MainActivity;
import com.i5u.jcapp.jcapplication.ui.SearchCitiesActivity;
import com.i5u.jcapp.jcapplication.ui.SelectTimeActivity;
import com.i5u.jcapp.jcapplication.util.DensityUtils;
import com.i5u.jcapp.jcapplication.view.MyCheckBox;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment may implement the
 * {@link JpSearchFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link JpSearchFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class JpSearchFragment extends BaseFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";

    private static final String TAG = "JpSearchFragment";
    /**
     * Set in onAttach only when the host implements the interface and cleared in onDetach, so it
     * is null whenever there is no such host.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Date text passed to newInstance; it becomes tv_date's text and later the departure time in
     * selectStruct.
     */
    private String mParam1;

    /**
     * True while the cities are in their original order. Each tap on the swap icon flips it, and
     * initSelectStruct uses it to choose origin and destination.
     */
    private boolean flag = true;

    TextView tv_start_city, tv_end_city, tv_date, tv_date_des;
    MyCheckBox cb_gp, cb_sa, cb_st, cb_dr;

    /**
     * Because the field is static, it holds cb_gp's state from the last search across all
     * instances, and other classes can read it.
     */
    public static boolean IsGP = false;

    private static int CITY_FROM = 0;
    private static int CITY_MOVE = 140;

    public JpSearchFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment JpSearchFragment.
     */
    public static JpSearchFragment newInstance(String param1) {
        JpSearchFragment fragment = new JpSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_jp_search, container, false);

        initTab(contentView);

        initView(contentView);

        return contentView;
    }

    private void initView(View contentView) {
        //赋值出发城市
        tv_start_city = (TextView) contentView.findViewById(R.id.tv_start_city);
        tv_start_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchCitiesActivity.class);
                intent.putExtra("requestCode", MainActivity.START_CITY_CODE);
                // Fragment.startActivityForResult routes the result back to this fragment under
                // the same code, and that code is also put in the requestCode extra.
                startActivityForResult(intent, MainActivity.START_CITY_CODE);
            }
        });

        //赋值目的地城市
        tv_end_city = (TextView) contentView.findViewById(R.id.tv_end_city);
        tv_end_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchCitiesActivity.class);
                intent.putExtra("requestCode", MainActivity.END_CITY_CODE);
                startActivityForResult(intent, MainActivity.END_CITY_CODE);
            }
        });

        // 45 dp converted to pixels for this screen, which is the vertical distance each city view
        // travels when swapped.
        final int dis = DensityUtils.dip2px(getContext(), 45f);

        //颠倒起飞目的地
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_fanxiang);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, the first tap (flag true) moves the start city from 0 to dis and
                // the end city from 0 to -dis, so they trade places; the next tap (flag false)
                // moves them from dis and -dis back to 0. Only the translation changes, and the
                // icon rotation always runs from 0 to 180, restarting on each tap.
                ObjectAnimator.ofFloat(tv_start_city, "translationY", flag ? 0 : dis, flag ? dis : 0).setDuration(500).start();
                ObjectAnimator.ofFloat(tv_end_city, "translationY", flag ? 0 : -dis, flag ? -dis : 0).setDuration(500).start();
                //值变换器 旋转
                ObjectAnimator.ofFloat(imageView, "rotation", 0, 180).setDuration(500).start();

                // Flipped after the animators are started, so the next tap animates in the
                // opposite direction.
                flag = !flag;
            }
        });

        //赋值日期
        LinearLayout ll_tv = (LinearLayout) contentView.findViewById(R.id.ll_time);
        ll_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
                // No requestCode extra is put here; the date picker's result is recognised only by
                // SET_DATE_CODE.
                startActivityForResult(intent, MainActivity.SET_DATE_CODE);

            }
        });

        tv_date = (TextView) contentView.findViewById(R.id.tv_date);
        // The hint holds the current time in milliseconds as a decimal string, and
        // initSelectStruct parses it with Long.parseLong, so the hint must stay numeric.
        tv_date.setText(mParam1);
        tv_date.setHint(System.currentTimeMillis() + "");
        tv_date_des = (TextView) contentView.findViewById(R.id.tv_date_des);

        cb_gp = (MyCheckBox) contentView.findViewById(R.id.cb_gp);
        cb_sa = (MyCheckBox) contentView.findViewById(R.id.cb_sa);

        cb_st = (MyCheckBox) contentView.findViewById(R.id.cb_st);
        cb_dr = (MyCheckBox) contentView.findViewById(R.id.cb_dr);

        // cb_st and cb_dr exclude each other: checking one unchecks the other, while both may be
        // unchecked.
        cb_st.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_dr.setChecked(false);
                }

            }
        });

        cb_dr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_st.setChecked(false);
                }
            }
        });

        ImageView search = (ImageView)contentView.findViewById(R.id.iv_search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IsGP is refreshed just before selectStruct is built, so both carry the same
                // cb_gp state for this search.
                IsGP = cb_gp.isChecked();
                initSelectStruct();

                Intent intent = new Intent(getActivity(), FlightsActivity.class);
                intent.putExtra("selectStruct", selectStruct);
                startActivity(intent);

            }
        });

    }

    private void initTab(View view) {
        CommonTabLayout mTabLayout = (CommonTabLayout) view.findViewById(R.id.tab_layout);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        // Two tabs with labels only, icon ids passed as 0; no selection listener is attached in
        // this method.
        mTabEntities.add(new TabEntity("单程机票", 0, 0));
        mTabEntities.add(new TabEntity("往返机票", 0, 0));

        mTabLayout.setTabData(mTabEntities);
    }


    /**
     * One instance is reused for every search, and initSelectStruct overwrites each field it sets
     * before it is sent again.
     */
    private SelectStruct selectStruct = new SelectStruct();

    private void initSelectStruct() {
        // City codes are read from each city view's hint, so both views need a hint holding a code
        // before search is pressed. With flag false the end-city view becomes the origin, matching
        // the swapped positions on screen.
        if (flag) {
            selectStruct.setFromCity(tv_start_city.getText().toString());
            selectStruct.setFromCityCode(tv_start_city.getHint().toString());
            selectStruct.setArriveCity(tv_end_city.getText().toString());
            selectStruct.setArriveCityCode(tv_end_city.getHint().toString());
        } else {
            selectStruct.setFromCity(tv_end_city.getText().toString());
            selectStruct.setFromCityCode(tv_end_city.getHint().toString());
            selectStruct.setArriveCity(tv_start_city.getText().toString());
            selectStruct.setArriveCityCode(tv_start_city.getHint().toString());
        }
        selectStruct.setDepartureTime(tv_date.getText().toString());
        // The hint is parsed as a long, so a non-numeric hint throws NumberFormatException here.
        selectStruct.setSelectTime(Long.parseLong(tv_date.getHint().toString()));
        selectStruct.setIsGP(cb_gp.isChecked());
        selectStruct.setIsShare(cb_sa.isChecked());

        // The query type defaults to 'A' and changes only when exactly one of cb_st and cb_dr is
        // checked. For example, both unchecked gives 'A', while only cb_dr checked gives 'D'.
        selectStruct.setQueryType('A');

        if (cb_st.isChecked() && !cb_dr.isChecked()) {
            selectStruct.setQueryType('S');
        } else if (!cb_st.isChecked() && cb_dr.isChecked()) {
            selectStruct.setQueryType('D');
        }
    }

    /**
     * Does nothing when no listener is attached.
     */
    public void onButtonPressed() {
        if (mListener != null) {
            mListener.onFragmentInteraction();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * This interface may be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }
}
