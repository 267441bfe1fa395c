/*
 * Walks the booking path from search to payment and provides the steps that other tests reuse.
 * orderForm goes from the main screen through CA1501 and its M berth to the order form. pick
 * chooses passengers in the passenger screen, book fills the contact fields and submits, and
 * payScreen and placeOrder chain these steps into a created order. byText finds a view by its text
 * in the window's view tree, and confirm presses the positive button of the latest dialog. The
 * tests check the create-order request body and the pay screen, then payment with a failing
 * network, a successful payment and a low balance.
 */
package com.i5u.jcapp.jcapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.i5u.jcapp.jcapplication.data.RequestManager;
import com.i5u.jcapp.jcapplication.model.FlightDetail;
import com.i5u.jcapp.jcapplication.model.JFlight;
import com.i5u.jcapp.jcapplication.model.PassengersModel;
import com.i5u.jcapp.jcapplication.model.SendOrder;
import com.i5u.jcapp.jcapplication.ui.FlightDetailActivity;
import com.i5u.jcapp.jcapplication.ui.FlightsActivity;
import com.i5u.jcapp.jcapplication.ui.FlyerActivity;
import com.i5u.jcapp.jcapplication.ui.MainActivity;
import com.i5u.jcapp.jcapplication.ui.OrderActivity;
import com.i5u.jcapp.jcapplication.ui.PayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OrderTest extends AppTest {

    /** From the search tab through CA1501's list row and its M berth (870, cash-back 26) to the order form. */
    static OrderActivity orderForm(MainActivity main) {
        // Uses the main screen's default search, the same route FlightsTest checks.
        view(main, R.id.iv_search).performClick();
        FlightsActivity flights = start(FlightsActivity.class, nextStarted(main, FlightsActivity.class));
        ListView fl = view(flights, R.id.lv_fights);
        waitFor(() -> fl.getAdapter().getCount() > 0);
        for (int i = 0; i < fl.getAdapter().getCount(); i++) {
            // The list items hold the flight number without the carrier code, so 1501 is matched.
            if ("1501".equals(((JFlight.FlightListBean) fl.getAdapter().getItem(i)).getFlightNo())) {
                // Clicked with a built row and its position, so the list's listener receives this
                // flight.
                fl.performItemClick(fl.getAdapter().getView(i, null, fl), i, i);
            }
        }
        FlightDetailActivity detail = start(FlightDetailActivity.class, nextStarted(flights, FlightDetailActivity.class));
        ListView bl = view(detail, R.id.lv_detail_flight);
        waitFor(() -> bl.getAdapter().getCount() > 0);
        for (int i = 0; i < bl.getAdapter().getCount(); i++) {
            // Only the M berth is booked, through the booking button on a freshly built row.
            if ("M".equals(((FlightDetail) bl.getAdapter().getItem(i)).getBerthCode())) {
                bl.getAdapter().getView(i, null, bl).findViewById(R.id.tv_yd).performClick();
            }
        }
        OrderActivity form = start(OrderActivity.class, nextStarted(detail, OrderActivity.class));
        // The form is ready once tv_sal_price shows ￥30, the amount the insurance box later adds
        // to the total.
        waitFor(() -> "￥30".equals(((TextView) view(form, R.id.tv_sal_price)).getText().toString()));
        return form;
    }

    /** Picks, in the passenger screen, the first unpicked passenger of each type and confirms. */
    static void pick(OrderActivity form, String... types) {
        byText(form, "+ 添加乘机人").performClick();
        FlyerActivity flyer = start(FlyerActivity.class, nextStarted(form, FlyerActivity.class));
        ListView lv = view(flyer, R.id.lv_flyer);
        waitFor(() -> lv.getAdapter().getCount() > 0);
        ListAdapter a = lv.getAdapter();
        for (String type : types) {
            for (int i = 0; i < a.getCount(); i++) {
                // Checked items are skipped, so asking for ADT twice picks two different adults.
                if (!lv.isItemChecked(i) && type.equals(((PassengersModel) a.getItem(i)).getPassengerType())) {
                    lv.performItemClick(a.getView(i, null, lv), i, i);
                    // One pick per requested type, then on to the next type.
                    break;
                }
            }
        }
        byText(flyer, "确定").performClick();
    }

    static void book(OrderActivity form) {
        ((EditText) view(form, R.id.et_name)).setText("联系人");
        ((EditText) view(form, R.id.et_phone)).setText("13700000000");
        byText(form, "预订").performClick();
    }

    /** Books one adult on the form and returns the pay screen the app opens. */
    static PayActivity payScreen(OrderActivity form) {
        pick(form, "ADT");
        book(form);
        // Booking answers asynchronously; peek waits for the pay screen's start without consuming
        // it, so nextStarted can take it afterwards.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        return start(PayActivity.class, nextStarted(form, PayActivity.class));
    }

    /** Creates an order for one adult through the app and returns its number. */
    static String placeOrder() {
        PayActivity pay = payScreen(orderForm(start(MainActivity.class, null)));
        // The order number travels in the sendOrder extra's getMessge field.
        return ((SendOrder) pay.getIntent().getParcelableExtra("sendOrder")).getMessge();
    }

    /**
     * Works only while the latest dialog is a support-library AlertDialog.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static View byText(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        return v;
    }

    /**
     * Depth-first search, the view itself before its children in order, so the first match in tree
     * order wins.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    @Test
    public void orderFormCreatesTheOrderWithTheFlightsTerminals() throws Exception {
        login(ACCOUNT, PASSWORD);
        OrderActivity form = orderForm(start(MainActivity.class, null));
        List<String> sent = new ArrayList<>();
        // Records the body of each request as it is queued, decoded as UTF-8; a checked error from
        // getBody becomes a test failure.
        RequestQueue.RequestEventListener listener = (r, e) -> {
            try {
                if (e == RequestQueue.RequestEvent.REQUEST_QUEUED) sent.add(new String(r.getBody(), StandardCharsets.UTF_8));
            } catch (Exception x) {
                throw new AssertionError(x);
            }
        };
        RequestManager.requestQueue.addRequestEventListener(listener);
        try {
            book(form);
            // Booking before any passenger is picked must show the pick-a-passenger toast.
            waitForToast("请选择乘机人");
            // Ticking insurance first makes the pay screen show 30 for one person and a total of
            // 924.
            view(form, R.id.cb_picc).performClick();
            PayActivity pay = payScreen(form);
            assertEquals("¥870x1人", text(pay, R.id.tv_adt_price));
            assertEquals("¥30x1", text(pay, R.id.tv_bx));
            assertEquals("总金额:¥924", text(pay, R.id.tv_bt_price));
        } finally {
            // The listener is removed in finally so it does not record requests in later tests.
            RequestManager.requestQueue.removeRequestEventListener(listener);
        }
        JSONObject order = null;
        // Keeps the last body that names CreateOrder; if none was sent, order stays null and the
        // next line fails.
        for (String body : sent) {
            if (body.contains("\"CreateOrder\"")) order = new JSONObject(body);
        }
        JSONObject flight = order.getJSONObject("data").getJSONArray("flight").getJSONObject(0);
        // The terminals come from the flight data: T3 at boarding and T2 at arrival.
        assertEquals("T3", flight.getString("BoardPointAT"));
        assertEquals("T2", flight.getString("OffPointAT"));
        String idNumber = order.getJSONObject("data").getJSONArray("psg").getJSONObject(0).getString("CertiNum");
        // The passenger ID number sent to the server must not appear in OrderActivity's log.
        assertTrue(ShadowLog.getLogsForTag("OrderActivity").stream().noneMatch(l -> l.msg.contains(idNumber)));
    }

    @Test
    public void payingANewOrderOpensTheOrdersTabAndAShortBalanceIsRefused() {
        login(ACCOUNT, PASSWORD);
        MainActivity main = start(MainActivity.class, null);
        PayActivity pay = payScreen(orderForm(main));
        RequestQueue queue = RequestManager.requestQueue;
        // Swaps in a queue whose network always throws NoConnectionError, so the pay request fails
        // without reaching the server.
        RequestManager.requestQueue = new RequestQueue(new NoCache(), request -> {
            throw new NoConnectionError();
        });
        RequestManager.requestQueue.start();
        try {
            view(pay, R.id.tv_pay).performClick();
            confirm();
            // The failure shows the network-error toast, and the dialog is closed.
            waitForToast("网络错误!");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The old queue is put back in finally so that later steps and tests reach the server
            // again.
            RequestManager.requestQueue.stop();
            RequestManager.requestQueue = queue;
        }
        // Paying again through the real queue succeeds, starts the main screen and switches it to
        // page 1.
        view(pay, R.id.tv_pay).performClick();
        confirm();
        waitForToast("支付成功！");
        nextStarted(pay, MainActivity.class);
        waitFor(() -> ((ViewPager) view(main, R.id.content)).getCurrentItem() == 1);

        // Logs out by calling the @Before step directly, then logs in as lowbal, whose payment
        // must be refused for a short balance.
        loggedOut();
        login("lowbal", PASSWORD);
        PayActivity low = payScreen(orderForm(start(MainActivity.class, null)));
        view(low, R.id.tv_pay).performClick();
        confirm();
        waitForToast("账户余额不足");
    }
}
