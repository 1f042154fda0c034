package com.selrerio.safe.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.selrerio.safe.MainActivity;
import com.selrerio.safe.R;
import com.selrerio.safe.Utils.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginScreenTest extends StubTest {

    @Test
    public void launcherOpensLogin() {
        next(Robolectric.buildActivity(MainActivity.class).setup().get(), LoginActivity.class);
    }

    @Test
    public void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.not_found_id), dialog());
        login = login("alice", "wrong");
        assertEquals(login.getString(R.string.check_login_2), dialog());
        login = login("nobody", "x");
        assertEquals(login.getString(R.string.check_login_3), dialog());
        home("alice", "pass1");
        assertEquals("SAFE00000001", SharedPrefManager.getInstance(login).getStringExtra("USER_ADDR"));
    }
}
