/*
 * Drives a launch the way the device launcher does: it asks the package manager for the app's
 * launch intent, builds that activity, waits until it starts another screen, builds that screen
 * from the intent it sent, and prints the visible text of its window. It then checks that the
 * reached screen is LoginActivity and that the local taluka, package and small-banner tables were
 * filled from the server's seed data before login appeared.
 */
package com.synozo.teleads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.synozo.teleads.dao.DataSourcePackage;
import com.synozo.teleads.dao.DataSourceSmallBanner;
import com.synozo.teleads.dao.DataSourceTaluka;
import com.synozo.teleads.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does: the manifest's launcher activity, against the stand-in
 * server, and prints the screen it reaches (README: the start command).
 */
public class Start extends AppTest {

    @Test
    public void launcherFillsTheLocalListsThenShowsLogin() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launch intent's component by name, so the test follows whatever
        // the manifest declares as launcher; asSubclass fails at once if that class is not an
        // Activity.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Peek leaves the intent queued, so the next line can still take it.
        waitFor("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName() + ", reached " + screen.getClass().getSimpleName() + ":");
        print(screen.getWindow().getDecorView(), "  ");

        assertEquals(LoginActivity.class, screen.getClass());
        // Each data source is opened before it is read; index 1 is the second taluka row in stored
        // order.
        DataSourceTaluka taluka = DataSourceTaluka.getInstance(screen);
        taluka.open();
        assertEquals("Mulshi", taluka.getRecords().get(1).TALUKA_NAME);
        DataSourcePackage packages = DataSourcePackage.getInstance(screen);
        packages.open();
        assertEquals(2, packages.getRecordsByModuleName("User Ads").size());
        DataSourceSmallBanner small = DataSourceSmallBanner.getInstance(screen);
        small.open();
        assertEquals("Mobile Repair", small.getRecords().get(0).getBannerName());
    }

    /**
     * Walks the tree depth first with one fixed indent, so the output is a flat list; a view that
     * is not VISIBLE is skipped together with all of its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Only an EditText with empty text falls back to its hint, shown in square brackets;
            // any other TextView prints its text even when that text is empty.
            String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
