/*
 * Checks model and adapter rules that need no server. filled builds an object by reflection with a
 * distinct value in each field. roundTrip writes that object to a Parcel, reads it back through
 * the class's CREATOR and compares the Gson JSON of both. The other tests pin the query-type
 * mapping, TimeTo's day words and day arithmetic under a fixed time zone, and how
 * FlightDetailAdapter shows cash-back and seats on new and reused rows.
 */
package com.i5u.jcapp.jcapplication;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.i5u.jcapp.jcapplication.model.Detail2Order;
import com.i5u.jcapp.jcapplication.model.FlightDetail;
import com.i5u.jcapp.jcapplication.model.SelectStruct;
import com.i5u.jcapp.jcapplication.model.SendOrder;
import com.i5u.jcapp.jcapplication.ui.Adapter.FlightDetailAdapter;
import com.i5u.jcapp.jcapplication.util.TimeTo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ModelRulesTest extends AppTest {

    private static final Gson GSON = new Gson();
    /**
     * Counter shared by every nested filled call on this test instance, so each field in an object
     * tree gets a different value.
     */
    private int n;

    /** An instance with a distinct value in every field that can travel, nested Parcelables too. */
    private Object filled(Class<?> type) throws Exception {
        // Starts from the instance Gson makes for an empty JSON object; the loop then overwrites
        // each field it handles.
        Object o = GSON.fromJson("{}", type);
        for (Field f : type.getDeclaredFields()) {
            Class<?> t = f.getType();
            // Static fields such as CREATOR are skipped, and so are Object-typed fields, for which
            // no value is chosen.
            if (Modifier.isStatic(f.getModifiers()) || t == Object.class) continue;
            f.setAccessible(true);
            // n is raised before each field. With n at 3, a String becomes v3, an int 3, a long
            // 259,200,000 and a double 3.25; booleans follow n's parity, and fields of any other
            // type are filled recursively as nested objects.
            n++;
            if (t == String.class) f.set(o, "v" + n);
            else if (t == int.class) f.setInt(o, n);
            else if (t == long.class) f.setLong(o, n * 86400000L);
            else if (t == double.class) f.setDouble(o, n + 0.25);
            else if (t == byte.class) f.setByte(o, (byte) n);
            else if (t == boolean.class) f.setBoolean(o, n % 2 == 0);
            else f.set(o, filled(t));
        }
        return o;
    }

    private void roundTrip(Class<? extends Parcelable> type) throws Exception {
        Parcelable original = (Parcelable) filled(type);
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // Rewinds so the CREATOR reads from where writeToParcel began.
        parcel.setDataPosition(0);
        // CREATOR is fetched as a public static field, so each class passed in must declare one.
        Object copy = ((Parcelable.Creator<?>) type.getField("CREATOR").get(null)).createFromParcel(parcel);
        // Nothing may be left unread, so the reader has to consume exactly what writeToParcel
        // wrote.
        assertEquals(type.getSimpleName(), 0, parcel.dataAvail());
        // Equality is judged on the Gson JSON of each field, so the models need no equals method.
        assertEquals(GSON.toJson(original), GSON.toJson(copy));
        parcel.recycle();
    }

    @Test
    public void selectStructMapsQueryTypesAndModelsComeBackFromAParcel() throws Exception {
        SelectStruct struct = new SelectStruct();
        // A new struct's query type is A. Setting S, D, A or N keeps the value, while X comes back
        // as N.
        assertEquals('A', struct.getQueryType());
        for (char[] c : new char[][]{{'S', 'S'}, {'D', 'D'}, {'A', 'A'}, {'X', 'N'}, {'N', 'N'}}) {
            struct.setQueryType(c[0]);
            assertEquals(c[1], struct.getQueryType());
        }
        roundTrip(SelectStruct.class);
        roundTrip(Detail2Order.class);
        roundTrip(FlightDetail.class);
        roundTrip(SendOrder.class);
    }

    @Test
    public void dayWordsAndDayArithmeticFollowTheLocalCalendar() {
        TimeZone saved = TimeZone.getDefault();
        // The default zone is fixed here and restored in finally, because day boundaries depend on
        // it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            Calendar c = Calendar.getInstance();
            // 23:30 on 31 January, so even one hour later falls on the next day and in the next
            // month.
            c.set(2026, Calendar.JANUARY, 31, 23, 30, 0);
            long lateEvening = c.getTimeInMillis(), day = 86400000L, hour = 3600000L;
            String[] words = {"", "今天", "明天", "后天", ""};
            for (int d = -1; d <= 3; d++) {
                // Offsets from -1 to 3 days give empty, today, tomorrow, the day after, then empty
                // again: only offsets 0, 1 and 2 have words.
                assertEquals(words[d + 1], TimeTo.getDayString(lateEvening, lateEvening + d * day));
            }
            // Words follow calendar days, not 24-hour spans. One hour later, at 00:30 on 1
            // February, counts as tomorrow and getDaysBetween gives 1; 23 hours earlier is still
            // 31 January, which gives 0.
            assertEquals("明天", TimeTo.getDayString(lateEvening, lateEvening + hour));
            assertEquals(1, TimeTo.getDaysBetween(lateEvening, lateEvening + hour));
            assertEquals(0, TimeTo.getDaysBetween(lateEvening, lateEvening - 23 * hour));

            // Adding one day keeps the clock time: 2026-02-01 23:30.
            long next = TimeTo.datePlus_l(lateEvening, 1);
            assertEquals("2026-02-01 23:30", TimeTo.conv_Date2Str(next, "yyyy-MM-dd HH:mm"));
            // A time of 0 formats as an empty string rather than as a date.
            assertEquals("", TimeTo.conv_Date2Str(0, "yyyy-MM-dd"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /**
     * Builds a berth from JSON using the server's field names; only code, name, price, rate and
     * seat text are set.
     */
    private static FlightDetail berth(int price, double rate, String number) {
        return GSON.fromJson("{BerthCode:'Y',BerthCodeExplain:'经济舱',BerthPrice:" + price
                + ",BaseCommision:" + rate + ",BerthNumber:'" + number + "'}", FlightDetail.class);
    }

    @Test
    public void berthRowsShowCashBackOnlyFromOneAndSeatsAsCountOrMoreThanNine() {
        FlightDetailAdapter adapter = new FlightDetailAdapter(RuntimeEnvironment.getApplication());
        List<Integer> booked = new ArrayList<>();
        // Booking clicks are recorded by position through the listener given to setOd.
        adapter.setOd(booked::add);
        adapter.setFlightDetails(new ArrayList<>(List.of(berth(33, 0.03, "Y9"), berth(41200, 0.03, "YA"))));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Price 33 at rate 0.03 gives 0.99 of cash-back, below one, so the field is hidden; seat
        // text Y9 shows as exactly nine seats left.
        View row = adapter.getView(0, null, parent);
        TextView cash = row.findViewById(R.id.tv_fanxian), seats = row.findViewById(R.id.tv_yupiao);
        assertEquals(View.GONE, cash.getVisibility());
        assertEquals("仅剩9张", seats.getText().toString());

        // Passing the row back as convertView returns the same view, so the same TextViews are
        // rebound: 41,200 × 0.03 = 1,236 is shown, and YA reads as more than nine.
        assertEquals(row, adapter.getView(1, row, parent));
        assertEquals(View.VISIBLE, cash.getVisibility());
        assertEquals("返现￥1,236", cash.getText().toString());
        assertEquals("9张以上", seats.getText().toString());

        // Rebinding position 0 into the reused row must hide cash-back again, so visibility is
        // reset in both directions and not just set once.
        adapter.getView(0, row, parent);
        assertEquals(View.GONE, cash.getVisibility());
        // The reused row's button reports position 0, the position it was last bound to.
        row.findViewById(R.id.tv_yd).performClick();
        assertEquals(List.of(0), booked);
    }
}
