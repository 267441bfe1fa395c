/*
 * Hosts four pages in a ViewPager kept in step with a CommonTabLayout, so swiping moves the tab
 * and tapping a tab moves the pager. The fourth page is the account page: it starts as a
 * logged-out or logged-in fragment depending on the stored account, and is swapped in place when a
 * login event arrives or an UNLOGIN_CODE result comes back. Date and city results from other
 * screens are written straight into text views found through the activity. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy, so events are only received between
 * those two calls.
 */
package com.i5u.jcapp.jcapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.i5u.jcapp.jcapplication.R;
import com.i5u.jcapp.jcapplication.model.Account;
import com.i5u.jcapp.jcapplication.model.TabEntity;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;
import com.i5u.jcapp.jcapplication.ui.fragment.JpSearchFragment;
import com.i5u.jcapp.jcapplication.ui.fragment.LoginedFragment;
import com.i5u.jcapp.jcapplication.ui.fragment.OnlineFlightFragment;
import com.i5u.jcapp.jcapplication.ui.fragment.OrderedFragment;
import com.i5u.jcapp.jcapplication.ui.fragment.PersonFragment;
import com.i5u.jcapp.jcapplication.util.TimeTo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    /**
     * Page list shared with the adapter; its order matches titles, and index 3 is the account page
     * that gets replaced.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
    private CommonTabLayout tabLayout;
    private ViewPager mViewPager;
    private MPagerAdapter myPagerAdapter;

    /**
     * titles, iconUnselectIds and iconSelectIds are read with the same index up to titles.length,
     * so all three arrays must keep the same length and order.
     */
    private String[] titles = {"机票", "我的订单", "在线值机", "个人中心"};
    private int[] iconUnselectIds = {
            R.mipmap.jp, R.mipmap.dd,
            R.mipmap.zj, R.mipmap.gr};
    private int[] iconSelectIds = {
            R.mipmap.jp_s, R.mipmap.dd_s,
            R.mipmap.zj_s, R.mipmap.gr_s};

    private class MPagerAdapter extends FragmentStatePagerAdapter {

        public MPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager discard and rebuild every page on
            // notifyDataSetChanged; without it the old fragment at index 3 would stay on screen
            // after being replaced in the list.
            return POSITION_NONE;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);

        tabLayout = (CommonTabLayout) this.findViewById(R.id.tab_layout);

        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], iconSelectIds[i], iconUnselectIds[i]));
        }

        fragments.add(JpSearchFragment.newInstance(TimeTo.getTodayString()));
        fragments.add(OrderedFragment.newInstance(""));
        fragments.add(OnlineFlightFragment.newInstance("", ""));


        // A null account gives the logged-out PersonFragment; otherwise the stored account and
        // secret are passed to LoginedFragment.
        Account mAccount = AccountKeeper.getAccount();
        if (mAccount == null) {
            fragments.add(PersonFragment.newInstance(""));
        } else {
            fragments.add(LoginedFragment.newInstance(mAccount.getAccount(), mAccount.getSecret()));
        }

        mViewPager = (ViewPager) this.findViewById(R.id.content);
        myPagerAdapter = new MPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        // Page changes from swiping update the tab indicator, and the tab listener further down
        // does the reverse.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mViewPager.setCurrentItem(0);
        // Called after the loop has filled tabEntities, so the layout gets all four tabs.
        tabLayout.setTabData(tabEntities);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    //Constant
    public static final int SET_DATE_CODE = 0;
    /**
     * These codes are compared with resultCode, not requestCode, so the returning screen picks the
     * branch by the result it sets.
     */
    public static final int START_CITY_CODE = 1;
    public static final int END_CITY_CODE = 2;
    public static final int LOGIN_CODE = 3;
    public static final int UNLOGIN_CODE = 4;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "time" extra falls back to the current time, which makes the chosen and
        // current times equal.
        if (resultCode == SET_DATE_CODE && data != null) {
            long curtime = System.currentTimeMillis();
            long gettime = data.getLongExtra("time", curtime);

            // The descriptive label comes from TimeTo comparing the current time with the chosen
            // time.
            String txt = TimeTo.getDayString(curtime, gettime);
            Date date = new Date(gettime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String timeText = simpleDateFormat.format(date);
            //更新ui

            TextView tv_time = (TextView) findViewById(R.id.tv_date);
            // findViewById on the activity searches the whole view tree, so these lookups only
            // find views while the search page's view is attached.
            TextView tv_date_des = (TextView) findViewById(R.id.tv_date_des);

            assert tv_time != null;
            tv_time.setText(timeText);
            // The hint keeps the raw millisecond value next to the formatted yyyy-MM-dd text.
            tv_time.setHint(gettime + "");
            assert tv_date_des != null;
            tv_date_des.setText(txt);
        } else if (resultCode == START_CITY_CODE && data != null) {
            Log.e(TAG, data.getStringExtra("city"));
            TextView tv_startCity = (TextView) this.findViewById(R.id.tv_start_city);
            assert tv_startCity != null;
            tv_startCity.setText(data.getStringExtra("city"));
            // The visible text is the city name, and the hint holds its city code.
            tv_startCity.setHint(data.getStringExtra("city_code"));
        } else if (resultCode == END_CITY_CODE && data != null) {
            TextView tv_endCity = (TextView) this.findViewById(R.id.tv_end_city);
            assert tv_endCity != null;
            tv_endCity.setText(data.getStringExtra("city"));
            tv_endCity.setHint(data.getStringExtra("city_code"));
        } else if (resultCode == UNLOGIN_CODE) {
            // Removing then inserting at index 3 keeps the list at four pages with the account
            // page last.
            fragments.remove(3);
            fragments.add(3, PersonFragment.newInstance(""));
            myPagerAdapter.notifyDataSetChanged();
        }


    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginedEvent(JCLoginActivity.Logined logined) {
        fragments.remove(3);
        // After a login event, the logged-in page is built with empty strings rather than the
        // stored account and secret.
        fragments.add(3, LoginedFragment.newInstance("", ""));
        myPagerAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPaiedEvent(PayActivity.SuccessPay pay) {
        // After a successful payment, the pager moves to index 1, the orders page.
        mViewPager.setCurrentItem(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus no longer holds this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
