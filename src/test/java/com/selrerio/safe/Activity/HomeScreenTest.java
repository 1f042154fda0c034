/*
 * Exercises the screens behind the login against the stub's alice and bob accounts. Each test logs
 * in through StubTest.home, which saves the member's login for later screens to read. The tests
 * then click through screens by view id and check dialogs, toasts and list rows; the helpers here
 * fill the send form and the PIN screen.
 */
package com.selrerio.safe.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;

import com.selrerio.safe.MainActivity;
import com.selrerio.safe.R;
import com.selrerio.safe.Utils.SharedPrefManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenTest extends StubTest {

    /** Fills the send screen and opens the PIN screen. */
    static EnterPinActivity pinScreen(SendActivity send, String amount) {
        // This is bob's address, as receiveShowsTheAddress confirms.
        type(send, R.id.edit_address, "SAFE00000002");
        type(send, R.id.edit_amount, amount);
        click(send, R.id.btn_send);
        // The send screen asks for the PIN before it sends anything.
        return next(send, EnterPinActivity.class);
    }

    static void enterPin(EnterPinActivity pin, String number) {
        type(pin, R.id.pin_number, number);
        click(pin, R.id.btn_done);
    }

    @Test
    public void balance() throws Exception {
        HomeActivity home = home("alice", "pass1");
        // The stub sends "1234.5", and the screen shows it grouped and with two decimals.
        assertEquals("1,234.50", home.balanceCoin.getText().toString());
        // An id the stub does not know makes the next home screen fall back to the launcher.
        SharedPrefManager.getInstance(home).putStringExtra("USER_ID", "ghost");
        next(Robolectric.buildActivity(HomeActivity.class).setup().get(), MainActivity.class);
        // With the stub gone every post returns "", and the home screen reports no internet;
        // @After stops the stub again, which has no effect on a process that has already exited.
        stopStub();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(home.getString(R.string.no_internet), dialog());
    }

    @Test
    public void sendWithPin() {
        HomeActivity home = home("alice", "pass1");
        click(home, R.id.btn_send);
        SendActivity send = next(home, SendActivity.class);
        click(send, R.id.btn_send);
        // Pressing send with both fields empty shows the blank-data message.
        assertEquals(home.getString(R.string.data_may_not_be_blank), dialog());
        EnterPinActivity pin = pinScreen(send, "2000");
        click(pin, R.id.btn_done);
        // An empty PIN is refused the same way.
        assertEquals(home.getString(R.string.data_may_not_be_blank), dialog());
        enterPin(pin, "9999");
        // The stub rejects 9999 because alice's PIN is 1111.
        assertEquals(home.getString(R.string.check_pin_fail), dialog());
        enterPin(pin, "1111");
        // The right PIN returns to the send screen, which then tries the transfer; 2000 exceeds
        // the 1,234.50 balance.
        back(send, pin);
        assertEquals(home.getString(R.string.amount_larger), dialog());
        pin = pinScreen(send, "100");
        enterPin(pin, "1111");
        // After a transfer the PIN screen opens the history, newest entry first, with the amount
        // negated.
        HistoryActivity history = next(pin, HistoryActivity.class);
        assertTrue(history.listHistory.getItemAtPosition(0).toString().endsWith("   -100\nSAFE00000002"));
        back(send, pin);
        assertTrue(send.isFinishing());
        // Sending 100 plus the stub's 0.5 fee leaves 1,234.50 - 100.50 = 1,134.00, as a fresh
        // login shows.
        assertEquals("1,134.00", home("alice", "pass1").balanceCoin.getText().toString());
    }

    @Test
    public void historyListsNewestFirstForBothMembers() {
        // Logs in only to store alice's id and number for the send screens built below.
        home("alice", "pass1");
        for (String amount : new String[]{"1", "2"}) {
            SendActivity send = Robolectric.buildActivity(SendActivity.class).setup().get();
            // Entering the right PIN is enough for the transfer to happen.
            enterPin(pinScreen(send, amount), "1111");
        }
        HomeActivity home = home("bob", "pass2");
        click(home, R.id.btn_history);
        HistoryActivity history = next(home, HistoryActivity.class);
        assertEquals(2, history.listHistory.getCount());
        // Bob's newest entry comes first because the stub prepends entries. The date has one inner
        // space and is followed by three spaces; received amounts carry no sign, and the address
        // is alice's.
        assertTrue(history.listHistory.getItemAtPosition(0).toString().matches("\\S+ \\S+   2\nSAFE00000001"));
        assertTrue(history.listHistory.getItemAtPosition(1).toString().endsWith("   1\nSAFE00000001"));
    }

    @Test
    public void receiveShowsTheAddress() {
        HomeActivity home = home("bob", "pass2");
        click(home, R.id.btn_receive);
        assertEquals("SAFE00000002", next(home, ReceiveActivity.class).textAddress.getText().toString());
    }

    @Test
    public void changePassword() {
        HomeActivity home = home("alice", "pass1");
        click(home, R.id.btn_change_password);
        ChangePassword change = next(home, ChangePassword.class);
        click(change, R.id.btn_change);
        assertEquals(home.getString(R.string.required_old_password), dialog());
        type(change, R.id.edit_current_password, "wrong");
        click(change, R.id.btn_change);
        assertEquals(home.getString(R.string.required_new_password), dialog());
        type(change, R.id.new_password, "new1");
        click(change, R.id.btn_change);
        assertEquals(home.getString(R.string.required_confirm_password), dialog());
        type(change, R.id.edit_confirm_password, "new1");
        click(change, R.id.btn_change);
        // The change screen checks the old, new and confirm fields in turn; once all are filled,
        // the stub refuses the wrong current password.
        assertEquals(home.getString(R.string.current_password_invalid), dialog());
        type(change, R.id.edit_current_password, "pass1");
        click(change, R.id.btn_change);
        assertEquals(home.getString(R.string.password_change_successful), dialog());
        back(home, change);
        // The home screen repeats the success as a toast once the result arrives.
        assertEquals(home.getString(R.string.password_change_successful), ShadowToast.getTextOfLatestToast());
        // Remember-me was never ticked, so no password was saved.
        assertEquals("", SharedPrefManager.getInstance(home).getStringExtra("USER_PASS"));
        home("alice", "new1");
        // The new password was sent but never logged, because MiscUtils.printParam logs only field
        // names.
        assertFalse(logged("new1"));
    }

    @Test
    public void findPinThenSendWithIt() {
        HomeActivity home = home("alice", "pass1");
        click(home, R.id.btn_find_pin);
        FindPinActivity find = next(home, FindPinActivity.class);
        type(find, R.id.password_login, "wrong");
        type(find, R.id.pin_number, "4321");
        click(find, R.id.btn_done);
        // Changing the PIN requires the login password; a wrong one gets the login error.
        assertEquals(home.getString(R.string.check_login_2), dialog());
        type(find, R.id.password_login, "pass1");
        click(find, R.id.btn_done);
        assertEquals(home.getString(R.string.pin_change_successful), dialog());
        assertTrue(find.isFinishing());
        EnterPinActivity pin = pinScreen(Robolectric.buildActivity(SendActivity.class).setup().get(), "5");
        // The new PIN is accepted, which shows that the stub stored it.
        enterPin(pin, "4321");
        next(pin, HistoryActivity.class);
        assertFalse(logged("4321"));
    }

    @Test
    public void shareOpensTheChooser() {
        HomeActivity home = home("alice", "pass1");
        click(home, R.id.btn_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the app's store link.
        assertEquals("https://play.google.com/store/apps/details?id=com.selrerio.safe",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logOutEmptiesTheLoginScreen() {
        HomeActivity home = home("alice", "pass1");
        click(home, R.id.log_out);
        next(home, MainActivity.class);
        // Log out clears the saved login, so a new login screen shows no id.
        assertEquals("", open().userID.getText().toString());
    }

    @Test
    public void drawerAndBack() {
        HomeActivity home = home("alice", "pass1");
        click(home, R.id.im_navigation);
        settle(home);
        assertTrue(home.drawerLayout.isDrawerOpen(Gravity.END));
        // The first back closes the drawer, the second only warns with a toast, and the third
        // finishes the screen.
        home.onBackPressed();
        settle(home);
        assertFalse(home.drawerLayout.isDrawerVisible(Gravity.END));
        home.onBackPressed();
        assertEquals(home.getString(R.string.press_back_message), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Lets the drawer slide to its end. */
    static void settle(HomeActivity home) {
        // Twenty 50 ms steps give the animation one second of clock time; computeScroll is called
        // by hand because nothing draws the layout here.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            home.drawerLayout.computeScroll();
        }
    }
}
