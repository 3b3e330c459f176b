/*
 * Runs the launcher screen once under Robolectric and checks its whole start-up. It must open the
 * rytamu screen with section titles and a poster address as extras, and finish itself. It must
 * also fill the static lists on persivormuls with the catalogue and store two values in the
 * settings database.
 */
package com.quatato.watch.hot.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qualelia.storage.SettingsDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherReadsTheCatalogueAndOpensHome() {
        // setup() drives the launcher through creation to resumed, so all of its start-up work has
        // run before the checks.
        persivormuls launcher = Robolectric.buildActivity(persivormuls.class).setup().get();

        Intent home = shadowOf(launcher).getNextStartedActivity();
        assertEquals(rytamu.class.getName(), home.getComponent().getClassName());
        assertEquals("Trending Now", home.getStringExtra("one"));
        assertEquals("Top Rated", home.getStringExtra("three"));
        assertEquals("file:///android_asset/posters/blue.png", home.getStringExtra("imgtwo"));
        // No fourth title is passed: getStringExtra gives null for a key the intent does not hold.
        assertNull(home.getStringExtra("four"));
        assertTrue(launcher.isFinishing());

        // The lists are static fields of persivormuls, so they stay readable after the launcher
        // has finished.
        assertEquals("Night over Velmora", persivormuls.listOne.get(0).getTitle());
        assertEquals(16, persivormuls.listThree.size());
        assertTrue(persivormuls.listFour.isEmpty());
        assertTrue(persivormuls.listEight.isEmpty());
        assertEquals(4, persivormuls.categoryList.size());
        assertEquals("Lenna Marvik", persivormuls.peopleList.get(0).getTitle());
        assertEquals(3, persivormuls.slideList.size());
        assertEquals("*", persivormuls.appInfoList.get(0).getLinkUrl());
        assertEquals("*", persivormuls.promoItems.get(0).getUrl());

        // A new SettingsDatabase on the same application reads the values the launcher wrote.
        SettingsDatabase settings = new SettingsDatabase(RuntimeEnvironment.getApplication());
        assertEquals("0", settings.getValue("STATUS"));
        assertEquals("test-banner", settings.getValue("BANNER"));
    }
}
