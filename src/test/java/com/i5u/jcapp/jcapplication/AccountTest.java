/*
 * Drives the login, personal-centre and settings screens end to end through their views and checks
 * what the account store holds after each step. personalTab opens MainActivity on its fourth page.
 * Each test then clicks views, waits for asynchronous network answers with waitFor, and follows
 * started intents with nextStarted and start. The last test checks the sign helper against fixed
 * digests and a time stamp cut to the hour.
 */
package com.i5u.jcapp.jcapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.i5u.jcapp.jcapplication.model.Account;
import com.i5u.jcapp.jcapplication.model.PassengersModel;
import com.i5u.jcapp.jcapplication.sharepre.AccountKeeper;
import com.i5u.jcapp.jcapplication.ui.CustomerActivity;
import com.i5u.jcapp.jcapplication.ui.JCLoginActivity;
import com.i5u.jcapp.jcapplication.ui.MainActivity;
import com.i5u.jcapp.jcapplication.ui.MyOrderActivity;
import com.i5u.jcapp.jcapplication.ui.PasgMsgActivity;
import com.i5u.jcapp.jcapplication.ui.SettingActivity;
import com.i5u.jcapp.jcapplication.ui.UserMsgActivity;
import com.i5u.jcapp.jcapplication.util.SecreteMD5;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountTest extends AppTest {

    /**
     * The account name the tests expect to see shown for ACCOUNT after a login.
     */
    static final String NAME = "测试旅行社";

    static MainActivity personalTab() {
        MainActivity main = start(MainActivity.class, null);
        ViewPager pager = view(main, R.id.content);
        ((ViewGroup) ((ViewGroup) ((ViewGroup) pager.getParent()).getChildAt(1)).getChildAt(0)).getChildAt(3).performClick();
        // Page index 3 is the fourth page, the one the click selects.
        waitFor(() -> pager.getCurrentItem() == 3);
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    @Test
    public void loggedOutPersonalTabLeadsToLoginAndShowsTheAccount() {
        MainActivity main = personalTab();
        // No account name view yet, so the logged-out fragment is showing.
        assertNull(view(main, R.id.tv_account_name));
        view(main, R.id.tv_login).performClick();
        JCLoginActivity login = start(JCLoginActivity.class, nextStarted(main, JCLoginActivity.class));
        ((EditText) view(login, R.id.et_account)).setText(ACCOUNT);
        ((EditText) view(login, R.id.et_password)).setText(PASSWORD);
        view(login, R.id.tv_login).performClick();
        // Waits until main itself swaps in the logged-in view, not just until the login screen
        // closes.
        waitFor(() -> view(main, R.id.tv_account_name) != null);
        assertTrue(login.isFinishing());
        Account stored = AccountKeeper.getAccount();
        assertEquals(ACCOUNT, stored.getAccount());
        assertEquals("10001", stored.getCode());
        assertEquals(NAME, text(main, R.id.tv_account_name));
        // The balance must have exactly two decimals, e.g. "125.50"; the message argument shows
        // the actual text on failure.
        assertTrue(text(main, R.id.tv_yu_e), text(main, R.id.tv_yu_e).matches("\\d+\\.\\d\\d"));
        assertEquals(stored.getYue(), text(main, R.id.tv_yu_e));
    }

    @Test
    public void wrongPasswordIsRefused() {
        JCLoginActivity login = start(JCLoginActivity.class, null);
        ((EditText) view(login, R.id.et_account)).setText(ACCOUNT);
        ((EditText) view(login, R.id.et_password)).setText("654321");
        view(login, R.id.tv_login).performClick();
        waitForToast("账号密码不匹配！");
        assertNull(AccountKeeper.getAccount());
        assertFalse(login.isFinishing());
    }

    @Test
    public void personalCentreRefreshesTheAccountAndOpensItsRows() {
        Account fresh = login(ACCOUNT, PASSWORD);
        // Stores a stale copy whose balance is "1.00", so a later match with the fresh balance
        // shows the tab reloaded it.
        AccountKeeper.save(new Account(ACCOUNT, PASSWORD, fresh.getCode(), NAME, "1.00", fresh.getDj()));
        MainActivity main = personalTab();
        assertEquals(NAME, text(main, R.id.tv_account_name));
        waitFor(() -> fresh.getYue().equals(text(main, R.id.tv_yu_e)));
        assertEquals(ACCOUNT, AccountKeeper.getAccount().getAccount());
        assertEquals(fresh.getYue(), AccountKeeper.getAccount().getYue());

        ListView rows = view(main, R.id.lv_setting);
        // Each row is clicked with its own view, position and id; rows 0, 1 and 2 must open the
        // order, settings and customer screens in that order.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        nextStarted(main, MyOrderActivity.class);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        nextStarted(main, SettingActivity.class);
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        CustomerActivity customer = start(CustomerActivity.class, nextStarted(main, CustomerActivity.class));
        assertEquals("400-000-0000", text(customer, R.id.tv_phone));
    }

    @Test
    public void settingsShowUserAndPassengersAndLogOut() {
        login(ACCOUNT, PASSWORD);
        MainActivity main = personalTab();
        ListView rows = view(main, R.id.lv_setting);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // Kept so the settings result can be fed back to main as the answer to this same intent.
        Intent toSettings = nextStarted(main, SettingActivity.class);
        SettingActivity settings = start(SettingActivity.class, toSettings);
        ListView items = view(settings, R.id.lv_setting);
        items.performItemClick(items.getChildAt(0), 0, 0);
        assertEquals(NAME, text(start(UserMsgActivity.class, nextStarted(settings, UserMsgActivity.class)), R.id.tv_user_name));
        items.performItemClick(items.getChildAt(1), 1, 1);
        PasgMsgActivity passengers = start(PasgMsgActivity.class, nextStarted(settings, PasgMsgActivity.class));
        ListView list = view(passengers, R.id.lv_psg);
        // The passenger list fills from a network answer, so the test waits for a first row before
        // reading it.
        waitFor(() -> list.getChildCount() > 0);
        TextView row = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals(((PassengersModel) list.getAdapter().getItem(0)).getPassengerName(), row.getText().toString());

        view(settings, R.id.tv_unlogin).performClick();
        assertTrue(settings.isFinishing());
        assertNull(AccountKeeper.getAccount());
        assertEquals(MainActivity.UNLOGIN_CODE, shadowOf(settings).getResultCode());
        // Hands settings' result code and intent to main as the answer to toSettings, which is how
        // main learns of the logout.
        shadowOf(main).receiveResult(toSettings, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        waitFor(() -> view(main, R.id.tv_account_name) == null && view(main, R.id.tv_login) != null);
    }

    @Test
    public void signIsTheMd5OfAccountSecretPidAndHour() {
        assertEquals("e14fcd72fc01736928c70c08a0328de5", SecreteMD5.getMD5("123456"));
        assertEquals("d47674ac2c7e54972b55dccb0338e717", SecreteMD5.getMD5(""));
        assertEquals("db5badfd783a5c1ca58b611c4ac23009", SecreteMD5.getMD5("测试"));
        SimpleDateFormat hour = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
        // The hour is read before and after signing, so a sign made just across an hour boundary
        // still matches one of the two.
        String before = hour.format(new Date());
        String sign = SecreteMD5.getSecrete(ACCOUNT, PASSWORD);
        String after = hour.format(new Date());
        // head is the account, then the digest the first assertion checks for "123456", then a
        // fixed suffix; the hour stamp is appended last.
        String head = ACCOUNT + "e14fcd72fc01736928c70c08a0328de5" + "PID_PLACEHOLDER";
        assertTrue(sign.equals(SecreteMD5.getMD5(head + before)) || sign.equals(SecreteMD5.getMD5(head + after)));
    }
}
