/*
 * Checks the screens beyond the player under Robolectric. A category opened from home must get its
 * number and title, and a failed fetch must show the empty view and a retry dialog that reopens
 * the category. It also checks that the single-address page loads its URL in a WebView, that
 * search is case-insensitive, and that the favourites screen lists saved rows.
 */
package com.quatato.watch.hot.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.qualelia.storage.FavoritesDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Starts are recorded on the application's shadow, so any screen's start is caught; each call
     * takes the next one.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Counts the adapter's rows in the list every listing screen shows under this id.
     */
    private static int shown(android.app.Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.vertical_courses_list)).getAdapter().getItemCount();
    }

    @Test
    public void categoryFetchFailureShowsEmptyViewAndRetry() throws InterruptedException {
        // The intent from the launcher gives home its extras; visible() lays out the views so
        // getChildAt finds the category rows.
        rytamu home = Robolectric.buildActivity(rytamu.class, TestApp.launch()).setup().visible().get();
        ((RecyclerView) home.findViewById(R.id.cat_home)).getChildAt(2).performClick();
        Intent category = next();
        // The third category, at index 2, carries which "3" and the title "Star Quest".
        assertEquals("3", category.getStringExtra("which"));
        assertEquals("Star Quest", category.getStringExtra("title"));

        ntahmna screen = Robolectric.buildActivity(ntahmna.class, category).setup().get();
        assertEquals("Star Quest", screen.getTitle().toString());
        // The fetch runs in the background, so the test polls until the not-found view shows.
        TestApp.waitFor(() -> screen.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        // The positive button reopens the same category, so the next start again carries which
        // "3".
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(0);
        assertEquals("3", next().getStringExtra("which"));
    }

    @Test
    public void singleUrlPlayerShowsThePage() {
        bocardi page = Robolectric.buildActivity(bocardi.class,
                new Intent().putExtra("url", "https://example.org/watch")).setup().get();
        // The page's only content is a WebView, the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.org/watch", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void searchMatchesTitlesIgnoringCase() {
        // The launcher runs first, as the app does when it starts.
        TestApp.launch();
        // The upper-case "NIGHT" must match seven titles, which only holds if case is ignored.
        kroasr hits = Robolectric.buildActivity(kroasr.class, new Intent().putExtra("ibalpunsamo", "NIGHT")).setup().get();
        assertEquals(7, shown(hits));
        assertEquals(View.GONE, hits.findViewById(R.id.lyt_not_found).getVisibility());

        kroasr none = Robolectric.buildActivity(kroasr.class, new Intent().putExtra("ibalpunsamo", "zzz")).setup().get();
        assertEquals(0, shown(none));
        assertEquals(View.VISIBLE, none.findViewById(R.id.lyt_not_found).getVisibility());
    }

    @Test
    public void favouritesListTheSavedRows() {
        // With no saved rows the not-found view shows.
        jakapica empty = Robolectric.buildActivity(jakapica.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lyt_not_found).getVisibility());

        ContentValues row = new ContentValues();
        row.put("unid", 7);
        row.put("unmee", "Saved Film");
        row.put("descun", "About it");
        // The row goes into table anakbongsu; a screen built afterwards lists it as its single
        // row.
        new FavoritesDatabase(RuntimeEnvironment.getApplication()).insertRow("anakbongsu", row, null);
        jakapica saved = Robolectric.buildActivity(jakapica.class).setup().get();
        assertEquals(1, shown(saved));
        assertEquals(View.GONE, saved.findViewById(R.id.lyt_not_found).getVisibility());
    }
}
