package com.quatato.watch.hot.film;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.qualelia.storage.SettingsDatabase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the tests: the app's own start, settings, time and the network. */
final class TestApp {

    /** Runs the launcher as the app starts, and returns the intent it opens the home screen with. */
    static Intent launch() {
        persivormuls launcher = Robolectric.buildActivity(persivormuls.class).setup().get();
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Adds a settings row; the app reads the last row of a name. */
    static void setting(String name, String value) {
        ContentValues row = new ContentValues();
        row.put("Tipe", name);
        row.put("IDIkeh", value);
        SettingsDatabase settings = new SettingsDatabase(RuntimeEnvironment.getApplication());
        settings.insertRow("paimandipagi", row, null);
        settings.close();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (background tasks finish in real time). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private TestApp() {
    }
}
