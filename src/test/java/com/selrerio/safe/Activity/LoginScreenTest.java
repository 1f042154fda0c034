/*
 * Exercises the login screen and the screens it opens against the stub: login errors, language
 * choice, remember-me, sign-up, the terms page and password recovery. Most steps open a fresh
 * login screen with StubTest.open, so each check starts from what the saved preferences hold.
 */
package com.selrerio.safe.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import com.selrerio.safe.MainActivity;
import com.selrerio.safe.R;
import com.selrerio.safe.Utils.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginScreenTest extends StubTest {

    @Test
    public void launcherOpensLogin() {
        // The launcher must start the login screen at once.
        next(Robolectric.buildActivity(MainActivity.class).setup().get(), LoginActivity.class);
    }

    @Test
    public void logIn() {
        LoginActivity login = open();
        click(login, R.id.btn_login);
        // An empty id gets its own message, distinct from the unknown-id answer below.
        assertEquals(login.getString(R.string.not_found_id), dialog());
        logIn(login, "alice", "wrong");
        // The stub answers ret 2 for a wrong password and ret 3 for an unknown id.
        assertEquals(login.getString(R.string.check_login_2), dialog());
        logIn(open(), "nobody", "x");
        assertEquals(login.getString(R.string.check_login_3), dialog());
        home("alice", "pass1");
        // A successful login saves the member's address; alice is the first member.
        assertEquals("SAFE00000001", SharedPrefManager.getInstance(login).getStringExtra("USER_ADDR"));
    }

    @Test
    public void languageIsStoredAndApplied() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // Choosing item 1 stores its language and redraws the screen once idle lets the change
        // run.
        controller.get().spinner.setSelection(1);
        idle();
        assertEquals("로그인", controller.get().btnLogin.getText().toString());
        // A screen opened later picks up the stored language too.
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertEquals("이용약관", policy.toolbar.getTitle().toString());
    }

    @Test
    public void rememberMeShowsThePassword() {
        logIn(open(), "alice", "pass1");
        // Without remember-me the password is not saved, and the field stays empty.
        assertEquals("", SharedPrefManager.getInstance(open()).getStringExtra("USER_PASS"));
        assertEquals("", open().userPassword.getText().toString());
        LoginActivity login = open();
        // Clicking anywhere on the row toggles the checkbox, not only on the box itself.
        click(login, R.id.layout_checkbox);
        assertTrue(login.checkBoxLogin.isChecked());
        logIn(login, "alice", "pass1");
        login = open();
        assertEquals("alice", login.userID.getText().toString());
        assertEquals("pass1", login.userPassword.getText().toString());
    }

    @Test
    public void signUpFillsTheLoginScreen() {
        LoginActivity login = open();
        click(login, R.id.btn_signup);
        SignUpActivity signUp = next(login, SignUpActivity.class);
        click(signUp, R.id.btn_signup);
        assertEquals(login.getString(R.string.data_may_not_be_blank), dialog());
        type(signUp, R.id.id_login, "alice");
        type(signUp, R.id.password_login, "pw");
        type(signUp, R.id.edit_confirm_password, "px");
        type(signUp, R.id.pin_number, "1234");
        click(signUp, R.id.btn_signup);
        assertEquals(login.getString(R.string.required_confirm_password), dialog());
        type(signUp, R.id.edit_confirm_password, "pw");
        click(signUp, R.id.btn_signup);
        // The stub refuses an id that already exists.
        assertEquals(login.getString(R.string.id_taken), dialog());
        type(signUp, R.id.id_login, "carol");
        click(signUp, R.id.btn_signup);
        // A successful sign-up finishes the screen with a result for the login screen.
        back(login, signUp);
        // onResume is called by hand so the login screen refreshes its fields, as it would on
        // coming back to the front.
        login.onResume();
        assertEquals("carol", login.userID.getText().toString());
        click(login, R.id.btn_login);
        // The login succeeds, so the screen also holds carol's password "pw", which the stub
        // checks.
        next(login, HomeActivity.class);
    }

    @Test
    public void policyShowsTheTermsAndCloses() {
        LoginActivity login = open();
        click(login, R.id.policy);
        PolicyActivity policy = next(login, PolicyActivity.class);
        assertTrue(shadowOf(policy.getWindow().getDecorView()).innerText().contains(login.getString(R.string.policy_text)));
        // The toolbar's navigation icon is its ImageButton child; pressing it closes the page.
        for (int i = 0; i < policy.toolbar.getChildCount(); i++) {
            if (policy.toolbar.getChildAt(i) instanceof ImageButton)
                policy.toolbar.getChildAt(i).performClick();
        }
        assertTrue(policy.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        LoginActivity login = open();
        click(login, R.id.forget_password);
        FindPassword find = next(login, FindPassword.class);
        type(find, R.id.id_login, "alice");
        type(find, R.id.pin_number, "9999");
        type(find, R.id.new_password, "fresh");
        click(find, R.id.btn_done);
        // The stub replaces a password only when the PIN matches, and alice's PIN is 1111.
        assertEquals(login.getString(R.string.find_password_fail), dialog());
        type(find, R.id.pin_number, "1111");
        click(find, R.id.btn_done);
        assertEquals(login.getString(R.string.password_change_successful), dialog());
        assertTrue(find.isFinishing());
        // Logging in with the new password shows that the stub kept it.
        home("alice", "fresh");
    }
}
