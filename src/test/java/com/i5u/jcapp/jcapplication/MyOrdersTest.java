/*
 * Covers the order list and order detail screens for the logged-in test account, using orders
 * created through the app with OrderTest's helpers. row finds a list entry by order number and
 * stored checks the account's local order database. openDetail opens an order's detail screen
 * while the request queue is briefly stopped. One test checks that fetched orders are saved
 * locally, fetched again on refresh, and still shown from the store when the login is rejected or
 * no request can answer; the other checks detail fields, cancelling and paying.
 */
package com.i5u.jcapp.jcapplication;

import static com.i5u.jcapp.jcapplication.OrderTest.confirm;
import static com.i5u.jcapp.jcapplication.OrderTest.placeOrder;
import static com.i5u.jcapp.jcapplication.OrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.dao.MyOrderDao;
import com.i5u.jcapp.jcapplication.data.RequestManager;
import com.i5u.jcapp.jcapplication.model.Account;
import com.i5u.jcapp.jcapplication.model.MyOrderModel;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;
import com.i5u.jcapp.jcapplication.ui.DetailOrderActivity;
import com.i5u.jcapp.jcapplication.ui.MyOrderActivity;
import com.i5u.jcapp.jcapplication.ui.fragment.OrderedFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class MyOrdersTest extends AppTest {

    /** The list's row of this order, or null. */
    static MyOrderModel row(MyOrderActivity a, String no) {
        // Searches the adapter's items, not the laid-out child views, so entries off screen are
        // found too.
        ListAdapter adapter = ((ListView) view(a, R.id.lv_my_order)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (no.equals(((MyOrderModel) adapter.getItem(i)).getOrderNo())) return (MyOrderModel) adapter.getItem(i);
        }
        return null;
    }

    /**
     * Reads the database that MyOrderDao opens for the ACCOUNT user.
     */
    static boolean stored(String no) {
        return new MyOrderDao(RuntimeEnvironment.getApplication(), ACCOUNT).findData().stream()
                .anyMatch(o -> no.equals(o.getOrderNo()));
    }

    static DetailOrderActivity openDetail(MyOrderActivity list, String no) {
        ListView lv = view(list, R.id.lv_my_order);
        waitFor(() -> row(list, no) != null);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (no.equals(((MyOrderModel) lv.getAdapter().getItem(i)).getOrderNo())) {
                // Clicks with a built row view and its position, so the list's click listener
                // receives that order.
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
            }
        }
        // The queue is stopped while the detail screen starts, so its pay button is read before
        // any answer arrives; at that point it must not be clickable.
        RequestManager.requestQueue.stop();
        DetailOrderActivity detail = start(DetailOrderActivity.class, nextStarted(list, DetailOrderActivity.class));
        boolean payable = view(detail, R.id.tv_pay).isClickable();
        // The queue is restarted before the assert, so a failure does not leave it stopped for
        // later steps.
        RequestManager.requestQueue.start();
        assertFalse(payable);
        // Waits until the detail answer has filled in this order's number.
        waitFor(() -> no.equals(text(detail, R.id.tv_order_num)));
        return detail;
    }

    @Test
    public void ordersLoadAreStoredShowFromTheStoreAndRefresh() {
        login(ACCOUNT, PASSWORD);
        String no = placeOrder();
        MyOrderActivity list = start(MyOrderActivity.class, null);
        waitFor(() -> row(list, no) != null);
        // Loading the list also writes the fetched order to the local store.
        assertTrue(stored(no));

        // After the store is emptied, a refresh must fetch the order and store it again.
        new MyOrderDao(RuntimeEnvironment.getApplication(), ACCOUNT).delData();
        ((OrderedFragment) list.getSupportFragmentManager().findFragmentById(R.id.content)).onRefresh();
        waitFor(() -> stored(no));

        Account a = AccountKeeper.getAccount();
        // Same account with a different password, so the server rejects the next request.
        AccountKeeper.save(new Account(ACCOUNT, "changed", a.getCode(), a.getName(), a.getYue(), a.getDj()));
        MyOrderActivity refused = start(MyOrderActivity.class, null);
        // The rejection is only logged under the OrderedFragment tag; the list still shows the
        // stored order and the store keeps it.
        waitFor(() -> ShadowLog.getLogsForTag("OrderedFragment").stream().anyMatch(l -> l.msg.contains("代理账号或密码错误")));
        assertTrue(row(refused, no) != null && stored(no));
        ((ListView) view(refused, R.id.lv_my_order)).performItemClick(null, 0, 0);
        start(DetailOrderActivity.class, nextStarted(refused, DetailOrderActivity.class));
        // The detail screen reports the rejection as a toast.
        waitForToast("代理账号或密码错误");
        // Restores the real login before the offline check.
        AccountKeeper.save(a);

        // With the queue stopped, no request can answer, so a row found at once comes from the
        // local store; finally restarts the queue for later tests.
        RequestManager.requestQueue.stop();
        try {
            assertTrue(row(start(MyOrderActivity.class, null), no) != null);
        } finally {
            RequestManager.requestQueue.start();
        }
    }

    @Test
    public void detailShowsTheOrderPaysAndCancels() {
        login(ACCOUNT, PASSWORD);
        // Two orders are placed: one to cancel and one to pay, so the list can be checked to drop
        // only the cancelled one.
        String cancelled = placeOrder();
        String paid = placeOrder();
        MyOrderActivity list = start(MyOrderActivity.class, null);

        DetailOrderActivity detail = openDetail(list, cancelled);
        assertEquals("北京-上海", text(detail, R.id.tv_flight_num));
        assertEquals("08:00", text(detail, R.id.tv_start_time));
        // The same total the order form shows for one adult without insurance.
        assertEquals("￥894", text(detail, R.id.tv_total_price));
        ListView psg = view(detail, R.id.lv_order_psg);
        assertEquals(1, psg.getAdapter().getCount());
        assertEquals("成人票套餐", rowText(psg.getAdapter().getView(0, null, psg), R.id.tv_psg_type));
        view(detail, R.id.tv_del_order).performClick();
        confirm();
        waitForToast("取消订单成功");
        // A successful cancel finishes the detail screen, and the list then drops that order but
        // keeps the other.
        assertTrue(detail.isFinishing());
        waitFor(() -> row(list, cancelled) == null && row(list, paid) != null);

        DetailOrderActivity toPay = openDetail(list, paid);
        view(toPay, R.id.tv_pay).performClick();
        confirm();
        waitFor(toPay::isFinishing);
        // After payment the list shows the order with pay status Y.
        waitFor(() -> row(list, paid) != null && "Y".equals(row(list, paid).getPayStatus()));
    }

    private static String rowText(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
