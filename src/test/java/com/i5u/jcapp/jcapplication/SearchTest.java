/*
 * Tests the main search screen. One test picks a departure city from the filtered city list, one
 * picks a day on the calendar screen, and one swaps the two cities before searching. The child
 * screens finish with a result, and each test hands that result back to MainActivity with
 * Robolectric's receiveResult before checking the fields it fills.
 */
package com.i5u.jcapp.jcapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.model.JFlight;
import com.i5u.jcapp.jcapplication.model.SelectStruct;
import com.i5u.jcapp.jcapplication.ui.FlightsActivity;
import com.i5u.jcapp.jcapplication.ui.MainActivity;
import com.i5u.jcapp.jcapplication.ui.SearchCitiesActivity;
import com.i5u.jcapp.jcapplication.ui.SelectTimeActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SearchTest extends AppTest {

    @Test
    public void cityListLoadsFiltersAndReturnsTheTappedCity() {
        MainActivity main = start(MainActivity.class, null);
        view(main, R.id.tv_start_city).performClick();
        Intent open = nextStarted(main, SearchCitiesActivity.class);
        SearchCitiesActivity cities = start(SearchCitiesActivity.class, open);
        ListView list = view(cities, R.id.listView);
        // The full city list from the city data holds ten entries once it has loaded.
        waitFor(() -> list.getCount() == 10);

        ((SearchView) view(cities, R.id.searchView)).setQuery("XIA", false);
        // The query "XIA" leaves two cities, and the tap picks the second.
        waitFor(() -> list.getCount() == 2);
        shadowOf(list).performItemClick(1);

        assertTrue(cities.isFinishing());
        // Hands the finished picker's result code and intent back to MainActivity, which fills in
        // the departure field.
        shadowOf(main).receiveResult(open, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        TextView from = view(main, R.id.tv_start_city);
        assertEquals("厦门", from.getText().toString());
        // The field shows the city name as its text and keeps the city code in its hint.
        assertEquals("XMN", from.getHint().toString());
    }

    @Test
    public void aPickedDayShowsWithItsWord() {
        MainActivity main = start(MainActivity.class, null);
        view(main, R.id.ll_time).performClick();
        Intent open = nextStarted(main, SelectTimeActivity.class);
        SelectTimeActivity time = start(SelectTimeActivity.class, open);

        Calendar day = Calendar.getInstance();
        // Tomorrow, so the day's word below must be the one the app shows for the next day.
        day.add(Calendar.DATE, 1);
        CalendarView calendar = view(time, R.id.calendar_view);
        // CalendarView has no getter for its date listener, so it is read by reflection from the
        // mDelegate field and called directly, as a tap on that day would.
        CalendarView.OnDateChangeListener pick =
                ReflectionHelpers.getField(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // Calendar.MONTH is zero-based, the same as the month argument the listener takes.
        pick.onSelectedDayChange(calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));

        assertTrue(time.isFinishing());
        shadowOf(main).receiveResult(open, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        // The expected date uses the default locale and time zone, the same as
        // Calendar.getInstance above.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()),
                ((TextView) view(main, R.id.tv_date)).getText().toString());
        assertEquals("明天", ((TextView) view(main, R.id.tv_date_des)).getText().toString());
    }

    @Test
    public void swapSearchesTheOtherWayRound() {
        MainActivity main = start(MainActivity.class, null);
        view(main, R.id.iv_fanxiang).performClick();
        view(main, R.id.iv_search).performClick();

        Intent search = nextStarted(main, FlightsActivity.class);
        // After the swap, the search sent to FlightsActivity carries Shanghai as the departure and
        // Beijing as the arrival, both by name and by code.
        SelectStruct sent = search.getParcelableExtra("selectStruct");
        assertEquals("上海", sent.getFromCity());
        assertEquals("SHA", sent.getFromCityCode());
        assertEquals("北京", sent.getArriveCity());
        assertEquals("PEK", sent.getArriveCityCode());
        ListView list = view(start(FlightsActivity.class, search), R.id.lv_fights);
        waitFor(() -> list.getCount() > 0);
        JFlight.FlightListBean first = (JFlight.FlightListBean) list.getItemAtPosition(0);
        // The first row of the reversed search must be the SHA-PEK MU5101 flight.
        assertEquals("SHA-PEK MU5101", first.getFromCity() + "-" + first.getArriveCity() + " " + first.getCarrier() + first.getFlightNo());
    }
}
