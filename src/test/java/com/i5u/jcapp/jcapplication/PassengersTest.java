/*
 * Tests the passenger steps of the booking flow. A @Before hook adds a listener to the app's
 * Volley request queue once, and it records the JSON "Method" of each queued and finished request.
 * The hook then clears that record and logs in. Helpers walk from the main screen through the
 * flight list and the flight detail to the order form, then to the passenger picker. Each step
 * starts the activity that the previous screen launched and waits for its list adapter to fill.
 * The tests cover the nine-passenger limit, ID-number checks and the birthday taken from the ID
 * number when adding, and editing and deleting, including a second delete from a stale edit
 * screen.
 */
package com.i5u.jcapp.jcapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.i5u.jcapp.jcapplication.data.RequestManager;
import com.i5u.jcapp.jcapplication.model.PassengersModel;
import com.i5u.jcapp.jcapplication.ui.AddPassengerActivity;
import com.i5u.jcapp.jcapplication.ui.EditPassengerActivity;
import com.i5u.jcapp.jcapplication.ui.FlightDetailActivity;
import com.i5u.jcapp.jcapplication.ui.FlightsActivity;
import com.i5u.jcapp.jcapplication.ui.FlyerActivity;
import com.i5u.jcapp.jcapplication.ui.MainActivity;
import com.i5u.jcapp.jcapplication.ui.OrderActivity;
import com.i5u.jcapp.jcapplication.ui.PasgMsgActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PassengersTest extends AppTest {

    /** "queued Method" / "finished Method" of every request the app sends. */
    static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    /**
     * Static, like REQUESTS and the queue, so the listener is added only once per JVM; adding it
     * again in every test would record each request once per listener.
     */
    static boolean listening;

    @Before
    public void listen() {
        if (!listening) {
            listening = true;
            RequestManager.requestQueue.addRequestEventListener((request, event) -> {
                try {
                    // A body that is null or not JSON throws here, and the empty catch skips that
                    // request.
                    String method = new JSONObject(new String(request.getBody(), "UTF-8")).optString("Method");
                    if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) REQUESTS.add("queued " + method);
                    if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) REQUESTS.add("finished " + method);
                } catch (Exception ignored) {
                }
            });
        }
        // Cleared for each test, so checks such as contains("queued AddPassenger") only see this
        // test's requests.
        REQUESTS.clear();
        login(ACCOUNT, PASSWORD);
    }

    /** Clicks the view bound to the shown text (or its clickable parent), as the layout binds it. */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view showing the text; if no view shows it, get(0) throws.
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The order form for the first flight and berth of the default search. */
    static OrderActivity orderForm() {
        MainActivity main = start(MainActivity.class, null);
        // Searches with whatever cities and date the main screen shows by default.
        view(main, R.id.iv_search).performClick();
        FlightsActivity flights = start(FlightsActivity.class, nextStarted(main, FlightsActivity.class));
        ListView list = view(flights, R.id.lv_fights);
        // The flight list fills only after the network reply arrives, so clicking before this wait
        // would find no row.
        waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        FlightDetailActivity detail = start(FlightDetailActivity.class, nextStarted(flights, FlightDetailActivity.class));
        ListView berths = view(detail, R.id.lv_detail_flight);
        waitFor(() -> berths.getAdapter().getCount() > 0);
        // getView with a null convertView builds a fresh row from the adapter; clicking its tv_yd
        // works only because the adapter binds that handler in getView.
        berths.getAdapter().getView(0, null, berths).findViewById(R.id.tv_yd).performClick();
        return start(OrderActivity.class, nextStarted(detail, OrderActivity.class));
    }

    /**
     * Opens the passenger picker from the order form and returns once the saved passengers have
     * loaded.
     */
    static FlyerActivity flyer(OrderActivity order) {
        click(order, "+ 添加乘机人");
        FlyerActivity flyer = start(FlyerActivity.class, nextStarted(order, FlyerActivity.class));
        ListView list = view(flyer, R.id.lv_flyer);
        waitFor(() -> list.getAdapter().getCount() > 0);
        return flyer;
    }

    /**
     * Linear search by exact name, returning -1 when absent; the adapter's items must be
     * PassengersModel or the cast fails.
     */
    static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((PassengersModel) list.getAdapter().getItem(i)).getPassengerName())) return i;
        }
        return -1;
    }

    /**
     * Fills in the name, a fixed phone and the given ID number, then confirms without waiting for
     * the result, so the caller can check the still-open screen.
     */
    static AddPassengerActivity addPassenger(FlyerActivity flyer, String name, String idCard) {
        click(flyer, "+ 添加乘机人");
        AddPassengerActivity add = start(AddPassengerActivity.class, nextStarted(flyer, AddPassengerActivity.class));
        ((EditText) view(add, R.id.et_name)).setText(name);
        ((EditText) view(add, R.id.et_phone)).setText("13700000000");
        ((EditText) view(add, R.id.et_card_num)).setText(idCard);
        click(add, "确定");
        return add;
    }

    @Test
    public void choosesAtMostNinePassengersForTheOrderForm() {
        OrderActivity order = orderForm();
        FlyerActivity flyer = flyer(order);
        ListView list = view(flyer, R.id.lv_flyer);
        // The account needs at least ten saved passengers so that the tenth click goes past the
        // limit.
        assertTrue(list.getAdapter().getCount() >= 10);
        for (int i = 0; i < 10; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        waitForToast("每次最多选择9位乘客！");
        assertEquals(9, list.getCheckedItemCount());
        // The tenth click (row 9) is refused, so nine rows stay checked and row 9 stays unchecked.
        assertFalse(list.isItemChecked(9));

        // Confirming closes the picker and copies the checked passengers into the order form, in
        // list order, compared by equals.
        click(flyer, "确定");
        assertTrue(flyer.isFinishing());
        ListView chosen = view(order, R.id.lv_selected_pasg);
        assertEquals(9, chosen.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            assertEquals(list.getAdapter().getItem(i), chosen.getAdapter().getItem(i));
        }
        // Reopening the picker keeps the nine passengers already chosen checked.
        FlyerActivity again = flyer(order);
        assertEquals(9, ((ListView) view(again, R.id.lv_flyer)).getCheckedItemCount());
    }

    @Test
    public void addsAPassengerWithTheBirthdayFromTheIdCard() {
        FlyerActivity flyer = flyer(orderForm());
        // The nanoTime suffix keeps the name unique, so row() finds only this run's passenger
        // among those left by earlier runs.
        String name = "新增" + System.nanoTime();
        // This number has 17 characters, one short, so it is rejected on the device: a toast
        // appears, no AddPassenger request is queued and the screen stays open.
        AddPassengerActivity add = addPassenger(flyer, name, "11010119900307123");
        waitForToast("身份证号输入有误！");
        assertFalse(REQUESTS.contains("queued AddPassenger"));
        assertFalse(add.isFinishing());

        ((EditText) view(add, R.id.et_card_num)).setText("110101199003071234");
        click(add, "确定");
        waitForToast("添加成功！");
        ListView list = view(flyer, R.id.lv_flyer);
        waitFor(() -> row(list, name) >= 0);
        assertEquals("1990-03-07", ((PassengersModel) list.getAdapter().getItem(row(list, name))).getBirthday());
    }

    @Test
    public void editsAndDeletesAPassenger() {
        FlyerActivity flyer = flyer(orderForm());
        ListView list = view(flyer, R.id.lv_flyer);
        String name = "改前" + System.nanoTime();
        addPassenger(flyer, name, "110101200105061234");
        waitFor(() -> row(list, name) >= 0);

        list.getAdapter().getView(row(list, name), null, list).findViewById(R.id.iv_edit).performClick();
        EditPassengerActivity edit = start(EditPassengerActivity.class, nextStarted(flyer, EditPassengerActivity.class));
        assertEquals(name, ((EditText) view(edit, R.id.et_name)).getText().toString());
        String renamed = "改后" + System.nanoTime();
        ((EditText) view(edit, R.id.et_name)).setText(renamed);
        click(edit, "确定");
        waitForToast("修改成功！");
        waitFor(() -> row(list, renamed) >= 0);
        // The old name is gone, so the edit replaced the passenger rather than adding another one.
        assertEquals(-1, row(list, name));
        assertTrue(edit.isFinishing());

        // The same edit icon is clicked twice, which opens two edit screens for one passenger: one
        // deletes it and the other is left stale.
        View editIcon = list.getAdapter().getView(row(list, renamed), null, list).findViewById(R.id.iv_edit);
        editIcon.performClick();
        EditPassengerActivity deleting = start(EditPassengerActivity.class, nextStarted(flyer, EditPassengerActivity.class));
        editIcon.performClick();
        EditPassengerActivity stale = start(EditPassengerActivity.class, nextStarted(flyer, EditPassengerActivity.class));
        view(deleting, R.id.tv_del_psg).performClick();
        // The delete waits for the server: the screen is still open right after the click and
        // closes once the reply arrives and the row leaves the list.
        assertFalse(deleting.isFinishing());
        waitFor(() -> deleting.isFinishing() && row(list, renamed) == -1);
        // Deleting again from the stale screen fails, because the passenger is already gone: a
        // toast appears and the screen stays open.
        view(stale, R.id.tv_del_psg).performClick();
        waitForToast("删除失败！");
        assertFalse(stale.isFinishing());
        // A freshly started PasgMsgActivity loads its own lv_psg list, and the renamed passenger
        // must be missing there too.
        PasgMsgActivity saved = start(PasgMsgActivity.class, null);
        ListView savedList = view(saved, R.id.lv_psg);
        waitFor(() -> savedList.getCount() > 0);
        assertEquals(-1, row(savedList, renamed));
    }
}
