package com.synozo.teleads;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.RequestQueue;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.SharedPreferenceManager;
import com.synozo.teleads.login.SplashActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Base64;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.Route;
import stubserver.StubServer;

/**
 * Base of the app's tests: the stand-in server runs in this process, the app's "teleads.server"
 * setting points at it, and each test starts from the seed data and an empty local database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;
    /** True when a test has replaced one of the server's calls: the next test gets a fresh server. */
    private static boolean replaced;

    /** Classes that keep a singleton bound to the database of the test that made it. */
    private static final String[] SINGLETONS = {"helper.DatabaseHelper", "fcm.DataSourceNewNotification",
            "dao.DataSourceBigBanner", "dao.DataSourceSmallBanner", "dao.DataSourceCity", "dao.DataSourceOccupation",
            "dao.DataSourceSubOccupation", "dao.DataSourceTaluka", "dao.DataSourceSection", "dao.DataSourcePrabhag",
            "dao.DataSourceVehicleType", "dao.DataSourcePackage", "dao.DataSourceTestAnswer", "dao.DataSourceFinalExamAnswer"};

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(0);
        }
        System.setProperty("teleads.server", server.baseUrl());
        server.store.reset();
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName("com.synozo.teleads." + name);
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @After
    public void stopQueue() {
        AppController.getInstance().getRequestQueue().stop();
        if (replaced) {
            server.stop();
            server = null;
            replaced = false;
        }
    }

    /** Answers one call ("GET", "Name") of the stand-in server with route, for this test only. */
    protected static void answer(String method, String name, Route route) {
        server.on(method, name, route);
        replaced = true;
    }

    /** Points the app at a closed port, so that every request from now on fails to connect. */
    protected static void offline() {
        System.setProperty("teleads.server", "http://127.0.0.1:1/");
    }

    /** Runs the main looper until done holds, while the app's requests come back; fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** True when every request the app has queued has had its reply delivered. */
    protected static boolean requestsDone() {
        try {
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            return ((Set<?>) current.get(AppController.getInstance().getRequestQueue())).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether one of the screens' progress dialogs is showing. */
    protected static boolean progressShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ACProgressCustom && dialog.isShowing());
    }

    /** Selects a spinner's item and lets its listener run. */
    protected static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The text of the TextView with this id in a screen or a row. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** True when the latest screen the app has started is this one. */
    protected static boolean started(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName());
    }

    /** Waits until the app starts the screen, and answers the intent that starts it. */
    protected static Intent waitForStart(Activity from, Class<? extends Activity> screen) {
        waitFor(screen.getSimpleName(), () -> started(from, screen));
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits until the app starts the screen, and sets it up as the app would. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, waitForStart(from, screen)).setup().get();
    }

    /** Logs a stored user in as LoginActivity does: the profile goes into the preferences. */
    protected static void loginAs(String userMasterId) throws Exception {
        JSONObject user = server.store.find("users", "USER_MASTER_ID", userMasterId);
        SharedPreferenceManager preferences = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.connectDB();
        for (String key : new String[]{"USER_MASTER_ID", "USER_ID", "FULL_NAME", "MOBILE_NUMBER", "ALTERNATE_MOBILE",
                "EMAIL_ID", "GENDER", "PASSWORD", "DOB", "AGE", "TALUKA_ID", "SECTION_ID", "PRABHAH_ID", "ADDRESS",
                "OCCUPATION_ID", "SUB_OCCUPATION_ID", "VEHICAL_ID", "CITY_ID"}) {
            preferences.setString(key, user.getString(key));
        }
        preferences.closeDB();
    }

    /** Fills the local lists (packages, talukas...) as the app's start does: runs SplashActivity. */
    protected static void syncLocalTables() {
        Activity splash = start(SplashActivity.class);
        waitFor("the local lists", () -> shadowOf(splash).getNextStartedActivity() != null);
    }

    /** Taps the view that opens the photo chooser, then answers it with a small picture from the gallery. */
    protected static void attachPhoto(Activity activity, int attachId) {
        activity.findViewById(attachId).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(
                Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
    }
}
