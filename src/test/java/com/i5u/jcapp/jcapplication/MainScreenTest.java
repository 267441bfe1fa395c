/*
 * Starts the main screen and checks that its bottom tab bar has four tabs, with the expected title
 * on the last one. It then checks that tapping the last tab moves the pager to page 3 and resumes
 * the PersonFragment.
 */
package com.i5u.jcapp.jcapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.i5u.jcapp.jcapplication.ui.MainActivity;
import com.i5u.jcapp.jcapplication.ui.fragment.PersonFragment;

import org.junit.Test;

public class MainScreenTest extends AppTest {

    @Test
    public void showsFourTabsAndATapShowsItsPage() {
        MainActivity activity = start(MainActivity.class, null);
        ViewPager pager = view(activity, R.id.content);
        // The search page has a tab_layout of its own; the main one follows the pager.
        CommonTabLayout tabs = (CommonTabLayout) ((ViewGroup) pager.getParent()).getChildAt(1);
        assertEquals(4, tabs.getTabCount());
        assertEquals("个人中心", tabs.getTitleView(3).getText().toString());

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PersonFragment && f.isResumed()));
    }
}
