/*
 * Opens the main screen, taps the third tab of the bottom bar and checks that the check-in page
 * lists sixteen airlines. It also checks that the first and last rows carry an icon and the
 * expected airline name.
 */
package com.i5u.jcapp.jcapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.i5u.jcapp.jcapplication.ui.MainActivity;

import org.junit.Test;

public class CheckInTest extends AppTest {

    @Test
    public void checkInTabListsTheSixteenAirlines() {
        MainActivity main = start(MainActivity.class, null);
        ViewPager pager = view(main, R.id.content);
        // The tab bar is the pager parent's second child, and the tab views are children of the
        // bar's first child, so index 2 is the third tab.
        CommonTabLayout tabs = (CommonTabLayout) ((ViewGroup) pager.getParent()).getChildAt(1);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // The list only exists once the tab's page has been created, so it is polled for rather
        // than read at once.
        waitFor(() -> view(main, R.id.lv_online_flight) != null);

        ListView list = view(main, R.id.lv_online_flight);
        assertEquals(16, list.getCount());
        // Only the two ends of the list are built, positions 0 and 15.
        for (int i : new int[]{0, 15}) {
            View row = list.getAdapter().getView(i, null, list);
            assertNotNull(((ImageView) row.findViewById(R.id.iv_fl_icon)).getDrawable());
            assertEquals(i == 0 ? "四川航空" : "深圳航空", ((TextView) row.findViewById(R.id.tv_fl_name)).getText().toString());
        }
    }
}
