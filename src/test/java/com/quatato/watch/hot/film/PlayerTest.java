/*
 * Drives the lautangpa player screen against a loopback HTTP server that each test starts fresh;
 * every path returns 404 or 200. Helpers build the start intent, wait for the spinner to hide, tap
 * a button's label, read the list dialog it opens and pick an item in it. The tests cover which
 * source, quality and subtitle get played, and the move to the next source when an address fails.
 * They also cover the no-source dialog, a document address, retry while offline, and the question
 * asked on back.
 */
package com.quatato.watch.hot.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The player (lautangpa): the stand-in player opens each video address on a local server. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Created anew before each test and stopped after it, so no test sees another's server.
     */
    private HttpServer server;
    /**
     * Paths under /once served so far; a thread-safe set because the handler runs on the server's
     * thread, not the test's.
     */
    private final Set<String> opened = ConcurrentHashMap.newKeySet();

    /** Serves "video" at every path but /gone..., and at /once... only the first time. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; url() reads the one actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "video".getBytes();
            String path = exchange.getRequestURI().getPath();
            // && binds tighter than ||, so this is /gone..., or /once... seen before. Trace: the
            // first GET /once adds the path, add gives true, so the answer is 200; a second GET
            // finds it present, add gives false, so the answer is 404.
            boolean gone = path.startsWith("/gone") || path.startsWith("/once") && !opened.add(path);
            // The five-byte body "video" is sent with either status.
            exchange.sendResponseHeaders(gone ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static ArrayList<String> list(String... items) {
        // Copied into a real ArrayList because putStringArrayListExtra needs one and Arrays.asList
        // is fixed-size.
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Starts the player with the extras borastag.openPlayer puts. */
    private lautangpa play(ArrayList<String> sources, ArrayList<String> links) {
        return Robolectric.buildActivity(lautangpa.class, extras(sources, links)).setup().get();
    }

    private Intent extras(ArrayList<String> sources, ArrayList<String> links) {
        ArrayList<String> types = new ArrayList<>();
        // One "mp4" type per source, so the "type" list always matches "src" in length.
        sources.forEach(source -> types.add("mp4"));
        return new Intent(RuntimeEnvironment.getApplication(), lautangpa.class)
                .putStringArrayListExtra("subs", list("French", "English"))
                .putStringArrayListExtra("subs_url", list(url("/fr.srt"), url("/en.srt")))
                .putStringArrayListExtra("src", sources)
                .putStringArrayListExtra("type", types)
                .putStringArrayListExtra("link", links)
                .putExtra("prior", 0);
    }

    private static void waitUntilReady(lautangpa player) throws InterruptedException {
        // The spinner turning INVISIBLE is taken as the player being ready; waitFor fails the test
        // if it never happens.
        TestApp.waitFor(() -> player.findViewById(R.id.spin_kit).getVisibility() == View.INVISIBLE);
    }

    /** Taps the word on a button, as a person would, and returns the texts of the list dialog it shows. */
    private static List<String> openList(lautangpa player, int button) {
        // The label is the button's parent's second child; the tap lands at its centre in window
        // coordinates.
        View word = ((ViewGroup) player.findViewById(button).getParent()).getChildAt(1);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        float x = at[0] + word.getWidth() / 2f;
        float y = at[1] + word.getHeight() / 2f;
        View window = player.getWindow().getDecorView();
        // A down and an up at the same point make one tap, delivered through the window as real
        // touches are.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted on the main looper, so the dialog is shown before it is
        // read.
        TestApp.idle(0);
        ListAdapter items = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            texts.add(String.valueOf(items.getItem(i)));
        }
        return texts;
    }

    private static void pick(int index) {
        // Acts on the latest dialog, so it must follow the openList that showed the list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    @Test
    public void picksEnglishSubtitlesAndPlaysThe720pOfAPhSource() throws Exception {
        // With French and English offered, English is chosen, and the PH link /v/37 is not played
        // as given.
        lautangpa player = play(list("PH"), list(url("/v/37")));
        assertEquals(url("/en.srt"), player.subtitleUrl);
        assertEquals(list("1080p", "720p", "360p"), player.qualityLabels);
        assertEquals(url("/v/22"), player.currentUrl);
        waitUntilReady(player);
    }

    @Test
    public void svOlAndMdSourcesPlayTheirLinkAsItIs() throws Exception {
        // The assertion message names the source, so a failure shows which one broke.
        for (String source : new String[] {"SV", "OL", "MD"}) {
            lautangpa player = play(list(source), list(url("/" + source)));
            assertEquals(source, url("/" + source), player.currentUrl);
            waitUntilReady(player);
        }
    }

    @Test
    public void aFailingSourceGivesWayToTheNextAndTheLastToTheNoSourceDialog() throws Exception {
        // /gone answers 404, so SV fails; it is dropped from sources and OL's link plays next.
        lautangpa player = play(list("SV", "OL"), list(url("/gone"), url("/ok")));
        waitUntilReady(player);
        assertEquals(list("OL"), player.sources);
        assertEquals(url("/ok"), player.currentUrl);

        // A lone source that fails leaves nothing to fall back on; its dialog's positive button
        // closes the screen.
        lautangpa lastOne = play(list("MD"), list(url("/gone")));
        // The failure comes back from a background thread, so the dialog only appears after some
        // polling.
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog noSource = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(lastOne.getString(R.string.aramania), shadowOf(noSource).getTitle().toString());
        noSource.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(0);
        assertTrue(lastOne.isFinishing());
    }

    @Test
    public void qualityServerAndSubtitleDialogsSwitchWhatPlays() throws Exception {
        lautangpa player = play(list("PH", "SV"), list(url("/v/22"), url("/sv")));
        waitUntilReady(player);

        // The list holds 720p and 360p; index 1 is 360p, which plays /v/18.
        assertEquals(list("720p", "360p"), openList(player, R.id.iv_quality));
        pick(1);
        assertEquals(url("/v/18"), player.currentUrl);
        waitUntilReady(player);

        // Index 1 of [PH, SV] is SV, whose link /sv then plays as it is.
        assertEquals(list("PH", "SV"), openList(player, R.id.iv_server));
        pick(1);
        assertEquals(url("/sv"), player.currentUrl);
        waitUntilReady(player);

        // Index 0 is French, so the subtitle address becomes /fr.srt.
        assertEquals(list("French", "English"), openList(player, R.id.iv_cc));
        pick(0);
        assertEquals(url("/fr.srt"), player.subtitleUrl);
        waitUntilReady(player);
    }

    @Test
    public void aSubtitleSwitchHandlesAPlayErrorOnceAndWaitsForALoadingServer() throws Exception {
        // /once succeeds only at its first request, so the first load passes and any reload of SV
        // fails.
        lautangpa player = play(list("SV", "OL", "XX"), list(url("/once"), url("/ol"), url("/key")));
        waitUntilReady(player);
        openList(player, R.id.iv_cc);
        pick(0);  // plays /once again, which now fails
        // Waits for the failure to be handled: SV is dropped, taking sources from three to two.
        TestApp.waitFor(() -> player.sources.size() < 3);
        assertEquals(list("OL", "XX"), player.sources);
        waitUntilReady(player);

        openList(player, R.id.iv_server);
        pick(1);  // its link is fetched first
        // The subtitle is switched while XX's link is still being fetched; the player must end on
        // that link's video with English subtitles.
        openList(player, R.id.iv_cc);
        pick(1);
        TestApp.waitFor(() -> player.qualityUrls.contains(url("/keyvideo")));
        TestApp.idle(0);
        // Advances the main looper's clock by a second so delayed tasks run too.
        TestApp.idle(1000);
        assertEquals(url("/keyvideo"), player.currentUrl);
        assertEquals(url("/en.srt"), player.subtitleUrl);
        waitUntilReady(player);
    }

    @Test
    public void aDocumentAddressHasItsOwnQualityServerChoiceAndLastSource() throws Exception {
        // The controller is kept so the test can drive the screen's lifecycle later.
        ActivityController<lautangpa> controller = Robolectric.buildActivity(lautangpa.class,
                extras(list("SV", "OL"), list(url("/sv"), url("/ol"))).putExtra("docurl", url("/doc"))).setup();
        lautangpa player = controller.get();
        waitUntilReady(player);
        // With a document address the quality list is only "Default", and picking it shows the
        // selec toast.
        assertEquals(list("Default"), openList(player, R.id.iv_quality));
        pick(0);
        assertEquals(player.getString(R.string.selec), ShadowToast.getTextOfLatestToast());

        // After a full pause-to-resume cycle the player still offers Default and plays the
        // document address.
        controller.pause().stop().restart().start().resume();
        assertEquals(list("Default"), player.qualityLabels);
        assertEquals(url("/doc"), player.currentUrl);

        assertEquals(list("SV", "OL"), openList(player, R.id.iv_server));
        pick(1);
        assertEquals(url("/ol"), player.currentUrl);
        waitUntilReady(player);

        // A second player whose document address is /gone, with one source, must reach the
        // no-source dialog.
        Robolectric.buildActivity(lautangpa.class,
                extras(list("SV"), list(url("/sv"))).putExtra("docurl", url("/gone"))).setup();
        TestApp.waitFor(() -> player.getString(R.string.aramania).equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    @Test
    public void aConnectionErrorAsksToRetryOnlyWhileTheScreenLives() throws Exception {
        // Removes the active network for the whole test, so both rounds run offline.
        TestApp.offline();
        // Round one only stops the screen; round two confirms the exit and destroys it before the
        // error is handled.
        for (boolean closed : new boolean[] {false, true}) {
            // Clearing the log keeps round one's "onplay error" from satisfying round two's wait.
            ShadowLog.clear();
            ActivityController<lautangpa> controller = Robolectric.buildActivity(lautangpa.class,
                    extras(list("SV"), list(url("/gone")))).setup();
            TestApp.waitFor(() -> ShadowLog.getLogsForTag("exo").stream().anyMatch(log -> log.msg.equals("onplay error")));
            if (closed) {
                controller.get().onBackPressed();
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                controller.pause().stop().destroy();
            } else {
                controller.pause().stop();
            }
            // Two seconds of looper time let delayed work run. The latest dialog must then be prob
            // while the screen lives. It must still be the exit dialog bonti once it is destroyed,
            // so no retry dialog appears.
            TestApp.idle(2000);
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(controller.get().getString(closed ? R.string.bonti : R.string.prob),
                    shadowOf(latest).getTitle().toString());
        }
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        lautangpa player = play(list("SV"), list(url("/sv")));
        // Back shows the bonti dialog and leaves the screen open until its positive button is
        // clicked.
        player.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(player.getString(R.string.bonti), shadowOf(exit).getTitle().toString());
        assertFalse(player.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(0);
        assertTrue(player.isFinishing());
    }
}
