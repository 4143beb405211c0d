/*
 * Base for Robolectric tests. Each test starts a fresh SchoolServer and publishes its URL through
 * the api.server system property; teardown cancels OkGo calls, stops the server and clears the
 * property. Requests run on OkHttp threads while their results land on the main looper, so settle
 * and waitFor alternate idling the looper with short sleeps under a ten-second limit. The static
 * helpers start and follow activities, fill and tap views, and read toasts and saved preferences,
 * and logIn chains them to drive the login screen.
 */
package com.example.dell.teacher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.teacher.Activity.LogingActivity;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.SchoolServer;

/**
 * Starts the stand-in school server with fresh seed data for each test and points the OkGo
 * stand-in at it; helpers drive screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String DEMO_TEL = SchoolServer.DEMO_TEL;
    protected static final String DEMO_PASSWORD = SchoolServer.DEMO_PASSWORD;
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start(0);
        System.setProperty("api.server", server.url());
    }

    @After
    public void stopServer() {
        // Cancels first, so no call from this test is still running when its server stops.
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        server.stop();
        System.clearProperty("api.server");
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected void settle() {
        long deadline = System.currentTimeMillis() + 10000;
        // Counts consecutive idle rounds with no running call, and three are needed in a row. A
        // callback run by idle can start a new request, as login is followed by the IM token
        // request.
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            // Fails instead of hanging when a request never ends.
            if (System.currentTimeMillis() > deadline) fail("requests did not finish");
            // The sleep gives OkHttp threads time to finish and post results to the main looper.
            sleep(10);
        }
    }

    /** Runs the main looper until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        // Unlike settle, this returns as soon as the condition holds, even with calls still
        // running.
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > deadline) fail("condition not met in time");
            sleep(10);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the interruption is not lost.
            Thread.currentThread().interrupt();
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // on screen.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app started, from anywhere. */
    protected static Intent nextStarted() {
        // Removes the intent it returns, so repeated calls walk through the recorded starts and
        // give null when none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the app started last, with the intent it used. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = nextStarted();
        assertNotNull("no activity started", intent);
        // Compares the class names of the intent's component, so a wrong screen fails with both
        // names.
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        // Launches the expected class with the app's own intent, so its extras reach the new
        // activity.
        return start(expected, intent);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void tap(Activity a, int id) {
        // Asserting that the view exists gives a clear failure on a wrong id instead of a
        // NullPointerException.
        View v = a.findViewById(id);
        assertNotNull("no view " + id, v);
        // performClick runs the view's click listener at once on the test thread.
        v.performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        // Only the latest toast is kept, so a check must follow the action that shows it.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static SharedPreferencesUtil prefs() {
        // Each call builds a new instance over the same file the app writes.
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
    }

    /** Logs the demo teacher in through the login screen; Man is started next. */
    protected void logIn(String tel, String password) {
        LogingActivity login = start(LogingActivity.class);
        type(login, R.id.name, tel);
        type(login, R.id.password, password);
        tap(login, R.id.login);
        // Waits for the login request and anything it triggers before the caller checks results.
        settle();
    }
}
