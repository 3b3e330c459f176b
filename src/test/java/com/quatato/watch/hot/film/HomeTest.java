/*
 * Tests the rytamu home screen, which home() builds from TestApp.launch()'s intent through setup
 * and visible. Its rows, slides and app info come from static lists on persivormuls (slideList,
 * listOne, listTwo, appInfoList). Several tests replace these lists before building the activity
 * to reach the empty-list, notice and no-catalogue cases. Timed steps such as row reveals, the
 * consent dialog, the notice and banners are reached by advancing with TestApp.idle. Dialogs are
 * found through ShadowDialog and ShadowAlertDialog, started activities through the application
 * shadow, and drawer actions are invoked directly through onNavigationItemSelected with items from
 * the navigation view's menu.
 */
package com.quatato.watch.hot.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.qualelia.home.CelebFragment;
import com.qualelia.home.HomeFragment;
import com.qualelia.model.AppInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * setup() followed by visible() leaves the window shown and its views laid out before any
     * check.
     */
    private static rytamu home() {
        return Robolectric.buildActivity(rytamu.class, TestApp.launch()).setup().visible().get();
    }

    /**
     * Reads from the application shadow, so starts made from any of the app's contexts are seen;
     * each call takes one intent off the queue.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void rowsAppearInStages() {
        rytamu home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.cat_home).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ContainerSlider).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rel_one).getVisibility());
        assertEquals(15, ((RecyclerView) home.findViewById(R.id.rv_one)).getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.rel_two).getVisibility());

        TestApp.idle(800);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rel_two).getVisibility());
        assertEquals("New Releases", ((TextView) home.findViewById(R.id.txt_two)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.rel_three).getVisibility());

        TestApp.idle(800);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rel_three).getVisibility());
        TestApp.idle(2400);
        assertEquals(View.GONE, home.findViewById(R.id.rel_four).getVisibility());
    }

    @Test
    @Config(qualifiers = "xxhdpi") // room for the tiles beside the row's 440 px poster
    public void slideAndTileOpenTheDetail() {
        rytamu home = home();
        // idle(0) runs the tasks already due, so the pager has its first page before the click.
        TestApp.idle(0);
        ((ViewGroup) home.findViewById(R.id.pager)).getChildAt(0).performClick();
        Intent slide = next();
        assertEquals(borastag.class.getName(), slide.getComponent().getClassName());
        // A slide passes its title under unmee, and a row tile passes its id as a string under
        // unid and its poster under unthum, the same keys DetailTest's tile() puts.
        assertEquals(persivormuls.slideList.get(0).getTitle(), slide.getStringExtra("unmee"));

        ((RecyclerView) home.findViewById(R.id.rv_one)).getChildAt(0).performClick();
        Intent tile = next();
        assertEquals(String.valueOf(persivormuls.listOne.get(0).getId()), tile.getStringExtra("unid"));
        assertEquals(persivormuls.listOne.get(0).getPoster(), tile.getStringExtra("unthum"));
    }

    @Test
    public void emptyFirstListShowsTheProblemDialogWhoseOkLeaves() {
        Intent start = TestApp.launch();
        // Emptying listOne before the build makes the screen show the ngeleg problem dialog.
        persivormuls.listOne = new ArrayList<>();
        rytamu home = Robolectric.buildActivity(rytamu.class, start).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.ngeleg), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs any pending work from the OK click before finishing is checked.
        TestApp.idle(0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void consentDialogSwapsLinksAndAcceptIsRemembered() {
        rytamu home = home();
        // The consent dialog is up within one second of start, with its text loaded through
        // loadDataWithBaseURL.
        TestApp.idle(1000);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        WebView web = consent.findViewById(R.id.zwebView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("By tapping Accept"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The term.html and index.html links load the terms and privacy text into the same view.
        // The other link also returns true but opens outside the app through a started intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/term.html"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Terms of use"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/index.html"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Privacy policy"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/elsewhere"));
        assertEquals("https://example.org/elsewhere", next().getDataString());

        // Accepting closes the dialog, keeps the home screen open and stores agreed as true in the
        // prefs preferences.
        consent.findViewById(R.id.bt_accept).performClick();
        assertFalse(consent.isShowing());
        assertFalse(home.isFinishing());
        assertTrue(home.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("agreed", false));

        // A second home screen built with the flag stored shows no new dialog: the latest dialog
        // is still the dismissed consent one.
        home();
        TestApp.idle(1000);
        assertEquals(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentDeclineFinishes() {
        rytamu home = home();
        TestApp.idle(1000);
        // Declining finishes the screen without storing agreed.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_decline).performClick();
        assertTrue(home.isFinishing());
        assertFalse(home.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("agreed", false));
    }

    @Test
    public void noticeTakesThePlaceOfTheHomeSetup() {
        Intent start = TestApp.launch();
        // A single AppInfo whose fourth argument is a link makes a notice take over from the home
        // setup, so no support action bar is set.
        persivormuls.appInfoList = new ArrayList<>(Collections.singletonList(
                new AppInfo("Notice", "Read this", "rate", "https://example.org/news", "", "", "")));
        rytamu home = Robolectric.buildActivity(rytamu.class, start).setup().get();
        assertNull(home.getSupportActionBar());
        TestApp.idle(1000);
        android.support.v7.app.AlertDialog notice = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // OK opens that link; for a link of * or null, the loop below shows OK only closing the
        // notice and starting nothing.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(0);
        assertEquals("https://example.org/news", next().getDataString());

        for (String link : new String[] {"*", null}) {
            persivormuls.appInfoList = new ArrayList<>(Collections.singletonList(
                    new AppInfo("Notice", "Read this", "rate", link, "", "", "")));
            Robolectric.buildActivity(rytamu.class, start).setup();
            TestApp.idle(1000);
            notice = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestApp.idle(0);
            assertFalse(notice.isShowing());
            assertNull(next());
        }
    }

    @Test
    public void withoutTheCatalogueInfoTheBuiltInConsentAndTheStoreServe() {
        Intent start = TestApp.launch();
        // An empty appInfoList makes the consent text come from the built-in gdpr_privacy_policy
        // string and makes the rate item fall back to the store.
        persivormuls.appInfoList = new ArrayList<>();
        rytamu home = Robolectric.buildActivity(rytamu.class, start).setup().get();
        TestApp.idle(1000);
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.zwebView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(home.getString(R.string.gdpr_privacy_policy)));

        // With checkActivities on, starting an intent that no installed activity resolves throws,
        // so handles() must register a viewer for each scheme first.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MenuItem rate = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().findItem(R.id.menu_go_rate);
        handles("https");
        // With only https handled, the rate item opens the store web page; once market is handled
        // too, it opens the market link instead.
        home.onNavigationItemSelected(rate);
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), next().getDataString());
        handles("market");
        home.onNavigationItemSelected(rate);
        assertEquals("market://details?id=" + home.getPackageName(), next().getDataString());
    }

    /** Installs an app that views links of that scheme. */
    private static void handles(String scheme) {
        // Registers a component in an org.example package named after the scheme, with a VIEW
        // filter in the DEFAULT category; addActivityIfNotPresent keeps a repeat call from adding
        // it twice.
        ComponentName viewer = new ComponentName("org.example." + scheme, "Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packages).addActivityIfNotPresent(viewer);
        shadowOf(packages).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void homeLeftEarlyOrStartedToLogOutShowsNothingLater() {
        Intent start = TestApp.launch();
        // A home screen destroyed right after setup shows no dialog even after 5000 ms, so its
        // delayed dialogs do not outlive it.
        Robolectric.buildActivity(rytamu.class, start).setup().pause().stop().destroy();
        TestApp.idle(5000);
        assertNull(ShadowDialog.getLatestDialog());

        // The LOGOUT extra makes the screen finish without ever showing a dialog.
        rytamu out = Robolectric.buildActivity(rytamu.class, new Intent(start).putExtra("LOGOUT", true)).setup().get();
        TestApp.idle(1000);
        assertTrue(out.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void moreButtonOpensTheRowListAndNeedsTheNetwork() {
        rytamu home = home();
        // Waiting 800 ms reveals the second row. Its more button passes which 0002 and the New
        // Releases title to ntahmna, which then lists all of persivormuls.listTwo.
        TestApp.idle(800);
        home.findViewById(R.id.btn_two).performClick();
        Intent list = next();
        assertEquals(ntahmna.class.getName(), list.getComponent().getClassName());
        assertEquals("0002", list.getStringExtra("which"));
        assertEquals("New Releases", list.getStringExtra("title"));
        ntahmna screen = Robolectric.buildActivity(ntahmna.class, list).setup().get();
        assertEquals(persivormuls.listTwo.size(),
                ((RecyclerView) screen.findViewById(R.id.vertical_courses_list)).getAdapter().getItemCount());

        // While offline, a more button only raises killaha and starts nothing.
        TestApp.offline();
        home.findViewById(R.id.btn_one).performClick();
        assertNull(next());
        assertEquals(home.getString(R.string.killaha), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFieldOpensTheSearchScreen() {
        rytamu home = home();
        // The search field is the action view of the ibalpunsamo menu item; submitting night
        // starts kroasr with the query under the ibalpunsamo extra.
        Menu menu = shadowOf(home).getOptionsMenu();
        ((SearchView) menu.findItem(R.id.ibalpunsamo).getActionView()).setQuery("night", true);
        Intent search = next();
        assertEquals(kroasr.class.getName(), search.getComponent().getClassName());
        assertEquals("night", search.getStringExtra("ibalpunsamo"));
    }

    @Test
    public void drawerItems() {
        rytamu home = home();
        Menu drawer = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();

        // kamusocanti opens jakapica, kitapenga shares text ending in the package name, and
        // menu_go_rate opens the first AppInfo's rate URL.
        home.onNavigationItemSelected(drawer.findItem(R.id.kamusocanti));
        assertEquals(jakapica.class.getName(), next().getComponent().getClassName());
        home.onNavigationItemSelected(drawer.findItem(R.id.kitapenga));
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(home.getPackageName()));
        home.onNavigationItemSelected(drawer.findItem(R.id.menu_go_rate));
        assertEquals(persivormuls.appInfoList.get(0).getRateUrl(), next().getDataString());

        // urangjot swaps in one CelebFragment; choosing home afterwards leaves two HomeFragment
        // instances in the fragment manager's list.
        home.onNavigationItemSelected(drawer.findItem(R.id.urangjot));
        TestApp.idle(0);
        assertEquals(1, count(home, CelebFragment.class));
        home.onNavigationItemSelected(drawer.findItem(R.id.home));
        TestApp.idle(0);
        assertEquals(2, count(home, HomeFragment.class));
    }

    @Test
    public void personOpensTheirList() throws InterruptedException {
        rytamu home = home();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().findItem(R.id.urangjot));
        TestApp.idle(0);
        RecyclerView people = home.findViewById(R.id.celeb_list);
        // The second person in the list passes Id 102 and the name to nyacitamu, which titles
        // itself with that name and ends with lyt_not_found visible.
        people.getChildAt(1).performClick();
        Intent person = next();
        assertEquals(nyacitamu.class.getName(), person.getComponent().getClassName());
        assertEquals("102", person.getStringExtra("Id"));
        assertEquals("Oskar Trevane", person.getStringExtra("name"));

        nyacitamu list = Robolectric.buildActivity(nyacitamu.class, person).setup().get();
        assertEquals("Oskar Trevane", list.getTitle().toString());
        TestApp.waitFor(() -> list.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);
    }

    @Test
    public void backAsksBeforeLeaving() {
        rytamu home = home();
        // Back raises a dialog whose positive button opens the rate URL and finishes the screen,
        // while the negative button finishes without starting anything.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(0);
        assertEquals(persivormuls.appInfoList.get(0).getRateUrl(), next().getDataString());
        assertTrue(home.isFinishing());

        rytamu other = home();
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle(0);
        assertNull(next());
        assertTrue(other.isFinishing());
    }

    @Test
    public void bannerOrderFollowsStatus() {
        home();
        TestApp.idle(0);
        // With the default STATUS, the mainactiv log shows the fb banner tried first and then
        // failing; STATUS 1 switches to admob. ShadowLog.clear() in between makes index 0 the
        // second screen's first entry.
        assertEquals("fb banner load :0", ShadowLog.getLogsForTag("mainactiv").get(0).msg);
        assertEquals("fail fb banner load :0", ShadowLog.getLogsForTag("mainactiv").get(1).msg);

        ShadowLog.clear();
        TestApp.setting("STATUS", "1");
        Robolectric.buildActivity(rytamu.class, new Intent()).setup();
        TestApp.idle(0);
        assertEquals("admob banner load :1", ShadowLog.getLogsForTag("mainactiv").get(0).msg);
        assertEquals("fail admob banner load :1", ShadowLog.getLogsForTag("mainactiv").get(1).msg);
    }

    /**
     * Counts with isInstance, so subclasses of type are counted too.
     */
    private static int count(rytamu home, Class<?> type) {
        int found = 0;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            found += type.isInstance(fragment) ? 1 : 0;
        }
        return found;
    }
}
