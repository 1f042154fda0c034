/*
 * Gives each test its own WalletStub process over the network. Because the stub keeps its data in
 * memory, transfers and password changes never leak between tests. The helpers drive screens by
 * view id, follow the activities those screens start, read dialogs and hand results back.
 */
package com.selrerio.safe.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selrerio.safe.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts a fresh stub server for each test and runs each task at once, its answer on the next idle. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTest {
    private Process stub;

    @Before
    public void startStub() throws Exception {
        // The stub is launched as a single-file source program with paths relative to the working
        // directory, which must hold the stubs folder; stderr is merged so that a startup failure
        // shows up as the first line.
        stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/WalletStub.java")
                .redirectErrorStream(true).start();
        // Blocks until the ready line arrives, so no test runs before the server listens; any
        // other first line fails the test.
        assertEquals("WalletStub ready on port 443",
                new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine());
        // Background work now runs on the calling thread, leaving only the main-thread callback
        // for idle to deliver.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopStub() throws Exception {
        stub.destroy();
        // Waits for the process to end before the next test starts another.
        stub.waitFor();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so that the task's answer is handled before the test looks.
        idle();
    }

    /** The message of the dialog on top; its OK is pressed. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
        dialog.findViewById(R.id.btn_ok).performClick();
        return message;
    }

    /** Opens the screen that the activity started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A screen that started nothing gives a null intent here, which ends in a
        // NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result back to the one that started it. */
    static void back(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        // Delivers onActivityResult to the starting screen, matched by the intent it started.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    static LoginActivity logIn(LoginActivity login, String id, String password) {
        type(login, R.id.id_login, id);
        type(login, R.id.password_login, password);
        click(login, R.id.btn_login);
        return login;
    }

    static boolean logged(String text) {
        // Searches every captured log message; the tests use it to check that a password or PIN
        // was never logged.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static HomeActivity home(String id, String password) {
        return next(logIn(open(), id, password), HomeActivity.class);
    }
}
