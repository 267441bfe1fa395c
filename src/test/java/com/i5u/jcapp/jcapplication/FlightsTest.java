/*
 * Drives the flight search from the main screen's default route into the flight list and the
 * flight detail screen. searchDefaultRoute starts the list screen with the intent the main screen
 * sent, and shown and text turn list rows into strings that can be compared. One test checks the
 * day's flights, paging to the next day and the refusal of a sold-out flight. The other checks the
 * berth rows and that booking while logged out leads to the login screen.
 */
package com.i5u.jcapp.jcapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.model.JFlight;
import com.i5u.jcapp.jcapplication.ui.FlightDetailActivity;
import com.i5u.jcapp.jcapplication.ui.FlightsActivity;
import com.i5u.jcapp.jcapplication.ui.JCLoginActivity;
import com.i5u.jcapp.jcapplication.ui.MainActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlightsTest extends AppTest {

    /**
     * Taps the search icon on a fresh main screen and starts the flight list with the intent it
     * produced, so the route and date are the main screen's defaults.
     */
    private static FlightsActivity searchDefaultRoute() {
        MainActivity main = start(MainActivity.class, null);
        view(main, R.id.iv_search).performClick();
        return start(FlightsActivity.class, nextStarted(main, FlightsActivity.class));
    }

    /**
     * Each entry is carrier plus flight number, e.g. CA1501; a flight whose departure date does
     * not start with day gets " on " and its date appended, so a flight from another day breaks
     * the list comparison with a readable difference.
     */
    private static List<String> shown(ListView list, String day) {
        List<String> flights = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            JFlight.FlightListBean f = (JFlight.FlightListBean) list.getItemAtPosition(i);
            flights.add(f.getCarrier() + f.getFlightNo() + (f.getDepartureDate().startsWith(day) ? "" : " on " + f.getDepartureDate()));
        }
        return flights;
    }

    /**
     * A view that is not VISIBLE reads as an empty string; that is why the first-class row below
     * has two spaces where its cash-back would be.
     */
    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void listsTheRouteForTheDayThenTheNextDayAndRefusesASoldOutFlight() {
        FlightsActivity flights = searchDefaultRoute();
        ListView list = view(flights, R.id.lv_fights);
        List<String> daily = List.of("CA1501", "MU5102", "HO1252", "CZ3907", "HU7605");
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        // Both expected days come from this one timestamp: today is its yyyy/MM/dd day, tomorrow
        // is now plus 86,400,000 ms.
        long now = System.currentTimeMillis();
        waitFor(() -> list.getCount() > 0);
        assertEquals(daily, shown(list, day.format(new Date(now))));

        TextView date = view(flights, R.id.tv_from_date);
        String today = date.getText().toString();
        view(flights, R.id.tv_nex).performClick();
        // Paging to the next day empties the list at once, before the new request answers.
        assertEquals(0, list.getCount());
        // The date label begins with a yyyy-MM-dd day, so only its first ten characters are
        // compared with tomorrow.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now + 86400000L)), date.getText().toString().substring(0, 10));
        waitFor(() -> list.getCount() > 0);
        assertEquals(daily, shown(list, day.format(new Date(now + 86400000L))));

        // Clicks CZ3907's position in the expected order (3); the app must show the sold-out toast
        // and start no activity.
        shadowOf(list).performItemClick(daily.indexOf("CZ3907"));
        waitForToast("该航班票已售完！");
        assertNull(shadowOf(flights).getNextStartedActivity());
    }

    @Test
    public void berthsShowPriceCashBackAndSeatsAndBookingAsksForLogin() {
        FlightsActivity flights = searchDefaultRoute();
        ListView list = view(flights, R.id.lv_fights);
        waitFor(() -> list.getCount() > 0);
        // Row 0 is CA1501, the first of the daily flights.
        shadowOf(list).performItemClick(0);
        FlightDetailActivity detail = start(FlightDetailActivity.class, nextStarted(flights, FlightDetailActivity.class));
        assertEquals("国航CA1501", ((TextView) view(detail, R.id.tv_title)).getText().toString());

        ListView berths = view(detail, R.id.lv_detail_flight);
        // Waits until the adapter holds all four berths before any row is built.
        waitFor(() -> berths.getCount() == 4);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            View row = berths.getAdapter().getView(i, null, berths);
            // Each row becomes "type price cash-back seats"; hidden fields leave empty parts.
            rows.add(text(row, R.id.tv_flight_type) + " " + text(row, R.id.tv_price) + " "
                    + text(row, R.id.tv_fanxian) + " " + text(row, R.id.tv_yupiao));
        }
        assertEquals(List.of("经济舱M ￥870 返现￥26 仅剩5张", "经济舱B ￥990 返现￥29 9张以上",
                "经济舱Y ￥1,240 返现￥37 9张以上", "头等舱F ￥5,030  仅剩4张"), rows);

        // Rows built through getAdapter().getView are detached, so the booking click is made on a
        // child the list has laid out, once layout has happened.
        waitFor(() -> berths.getChildCount() > 0);
        berths.getChildAt(0).findViewById(R.id.tv_yd).performClick();
        // No account is stored before each test, so booking must open the login screen.
        nextStarted(detail, JCLoginActivity.class);
    }
}
