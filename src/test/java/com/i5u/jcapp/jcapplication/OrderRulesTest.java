/*
 * Checks order rules at three levels: the order row adapter, the order form and the local order
 * store. MyOrderAdapter derives a status word from pay and flow status. The order form's total
 * follows the passengers and insurance chosen. MyOrderDao keeps a separate SQLite database for
 * each account name, so reads and deletes never cross accounts.
 */
package com.i5u.jcapp.jcapplication;

import static com.i5u.jcapp.jcapplication.OrderTest.orderForm;
import static com.i5u.jcapp.jcapplication.OrderTest.pick;
import static com.i5u.jcapp.jcapplication.OrderTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.dao.DatabaseHelper;
import com.i5u.jcapp.jcapplication.dao.MyOrderDao;
import com.i5u.jcapp.jcapplication.model.MyOrderModel;
import com.i5u.jcapp.jcapplication.ui.Adapter.MyOrderAdapter;
import com.i5u.jcapp.jcapplication.ui.MainActivity;
import com.i5u.jcapp.jcapplication.ui.OrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class OrderRulesTest extends AppTest {

    /**
     * Builds an order with only its number and the two status fields set.
     */
    private static MyOrderModel order(String no, String pay, String flow) {
        MyOrderModel m = new MyOrderModel();
        m.setOrderNo(no);
        m.setPayStatus(pay);
        m.setFlowStatus(flow);
        return m;
    }

    private static List<String> nos(List<MyOrderModel> orders) {
        return orders.stream().map(MyOrderModel::getOrderNo).collect(Collectors.toList());
    }

    @Test
    public void orderRowsShowTheirStatusWord() {
        MyOrderAdapter adapter = new MyOrderAdapter(RuntimeEnvironment.getApplication());
        // Pay/flow pairs N/N, Y/N and Y/Y get the unpaid, paid and completed words; N/Y gets no
        // word at all.
        adapter.setData(Arrays.asList(order("1", "N", "N"), order("2", "Y", "N"), order("3", "Y", "Y"), order("4", "N", "Y")));
        String[] words = {"待支付", "已支付", "完成订单", ""};
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], ((TextView) adapter.getView(i, null, null).findViewById(R.id.tv_pay_status)).getText().toString());
        }
    }

    @Test
    public void orderTotalCountsAdultsChildrenAndInsurance() {
        login(ACCOUNT, PASSWORD);
        OrderActivity form = orderForm(start(MainActivity.class, null));
        // Before any passenger is picked, the total is the berth price, 870.
        assertEquals("￥870", text(form, R.id.tv_total_price));
        pick(form, "ADT");
        // One adult makes it 894, and ticking insurance adds 30, giving 924.
        assertEquals("￥894", text(form, R.id.tv_total_price));
        view(form, R.id.cb_picc).performClick();
        assertEquals("￥924", text(form, R.id.tv_total_price));
        // Tapping the total shows the breakdown: one adult, no child, insurance 30 for one person.
        view(form, R.id.tv_total_price).performClick();
        assertEquals("x1", text(form, R.id.tv_peo));
        assertEquals("x0", text(form, R.id.tv_chd_count));
        assertEquals("￥30x1", text(form, R.id.tv_bx_count));
        pick(form, "CHD");
        // Adding a child raises 924 to 1,574; unticking insurance then removes 30 for each of the
        // two passengers, giving 1,514.
        assertEquals("￥1,574", text(form, R.id.tv_total_price));
        view(form, R.id.cb_picc).performClick();
        assertEquals("￥1,514", text(form, R.id.tv_total_price));
        // Tapped twice, so the breakdown ends in the same state as after the single tap above, now
        // with one child and no insurance.
        view(form, R.id.tv_total_price).performClick();
        view(form, R.id.tv_total_price).performClick();
        assertEquals("x1", text(form, R.id.tv_chd_count));
        assertEquals("￥30x0", text(form, R.id.tv_bx_count));
    }

    @Test
    public void eachAccountHasItsOwnOrderDatabase() {
        Context c = RuntimeEnvironment.getApplication();
        MyOrderDao a = new MyOrderDao(c, "rulesA");
        // The database file name embeds the account name: rulesA gives sqlite_jcapp_rulesA.db.
        assertEquals("sqlite_jcapp_rulesA.db", DatabaseHelper.getHelper(c, "rulesA").getDatabaseName());
        MyOrderDao b = new MyOrderDao(c, "rulesB");
        a.createData(Arrays.asList(order("A1", "N", "N"), order("A2", "Y", "N")));
        b.createData(Arrays.asList(order("B1", "N", "N")));
        // A fresh DAO for the same name reads what the first one wrote, in insertion order.
        List<MyOrderModel> read = new MyOrderDao(c, "rulesA").findData();
        assertEquals(Arrays.asList("A1", "A2"), nos(read));
        assertEquals("Y", read.get(1).getPayStatus());
        assertEquals(Arrays.asList("B1"), nos(b.findData()));
        // delData returns the number of rows removed, 2, and leaves rulesB's database untouched.
        assertEquals(2, a.delData());
        assertEquals(0, a.findData().size());
        assertEquals(Arrays.asList("B1"), nos(new MyOrderDao(c, "rulesB").findData()));
    }
}
