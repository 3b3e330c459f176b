/*
 * Tests the borastag detail screen: it is built from the intent tile() assembles, its buttons are
 * clicked, and results are read from the latest toast, the activity's next started intent and the
 * favourites database. The open helper stops after create() to place a Movie in both the
 * instance's movies list and the static borastag.relatedMovies list, and only then runs the rest
 * of the lifecycle. The screen's work counts as done once favoritesDb turns non-null, which
 * TestApp.waitFor waits for. Ad behaviour on play is switched through the TestApp.setting keys
 * PLAYDOWNLOAD and STATUS, and offline cases through TestApp.offline.
 */
package com.quatato.watch.hot.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.qualelia.home.MovieListFactory;
import com.qualelia.model.Movie;
import com.qualelia.storage.FavoritesDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The movie detail screen (borastag) and the ad order on its play button. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Shown in the title view and expected inside the share text.
     */
    private static final String NAME = "Night over Velmora";
    private static final String LINK = "http://127.0.0.1/movie.mp4";

    /** The extras a movie tile puts. */
    private static Intent tile() {
        // The description holds an HTML tag, yet the first test expects the bare text "A quiet
        // town." in the description view.
        return new Intent(RuntimeEnvironment.getApplication(), borastag.class)
                .putExtra("unid", "1").putExtra("unmee", NAME)
                .putExtra("unthum", "file:///android_asset/posters/red.png")
                .putExtra("detum", "2019 | 1h 50m").putExtra("descun", "A quiet <b>town</b>.");
    }

    /**
     * Marks the movie normal and uses its second direct URL as the download link. An empty string
     * means no download link, which makes the download button only toast lautodi.
     */
    private static Movie normalMovie(String downloadUrl) {
        Movie movie = new Movie();
        movie.setTitle(NAME);
        movie.setNormal(true);
        movie.setDirectUrl2(downloadUrl);
        movie.setDescription("A quiet town.");
        movie.setDetail("2019");
        return movie;
    }

    /**
     * Opens the detail screen and waits until its fetch has failed and bindViews ran. A movie given
     * here stands in for the record the hidden server would send (and for a related movie).
     */
    private static ActivityController<borastag> open(Movie movie) throws InterruptedException {
        // Only create() runs here, so the lists are filled before start, postCreate and resume.
        ActivityController<borastag> controller = Robolectric.buildActivity(borastag.class, tile()).create();
        borastag detail = controller.get();
        if (movie != null) {
            detail.movies.add(movie);
            // relatedMovies is static, so a movie added here outlives this activity instance.
            borastag.relatedMovies.add(movie);
        }
        controller.start().postCreate(null).resume().visible();
        // Returns only after the screen's fetch has ended, so callers can click straight away.
        TestApp.waitFor(() -> detail.favoritesDb != null);
        return controller;
    }

    private static void click(borastag detail, int id) {
        detail.findViewById(id).performClick();
    }

    /**
     * Each call takes the next queued intent, so a repeat call returns null unless another
     * activity was started.
     */
    private static Intent next(borastag detail) {
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void showsTheTileAtOnceAndBindsTheButtonsWhenTheFetchFails() throws Exception {
        TestApp.launch();
        // No movie is injected here, so the screen has only the tile extras to show.
        borastag detail = Robolectric.buildActivity(borastag.class, tile()).setup().get();
        assertEquals(NAME, ((TextView) detail.findViewById(R.id.txt_channelname)).getText().toString());
        assertEquals("A quiet town.", ((TextView) detail.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals("2019 | 1h 50m", ((TextView) detail.findViewById(R.id.txt_channel_detail)).getText().toString());

        TestApp.waitFor(() -> detail.favoritesDb != null);
        // The killaha toast is what the failed fetch leaves behind.
        assertEquals(detail.getString(R.string.killaha), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.findViewById(R.id.img_play).hasOnClickListeners());
        assertTrue(detail.findViewById(R.id.btnfav).hasOnClickListeners());

        // with no movie record, play and download only say so, and nothing is stored
        ShadowToast.reset();
        click(detail, R.id.img_play);
        assertEquals(detail.getString(R.string.killaha), ShadowToast.getTextOfLatestToast());
        click(detail, R.id.btndown);
        assertEquals(detail.getString(R.string.lautodi), ShadowToast.getTextOfLatestToast());
        click(detail, R.id.btnfav);
        // A second FavoritesDatabase on the same context reads whatever the button would have
        // written.
        assertTrue(new FavoritesDatabase(detail).getFavorites().isEmpty());
        // Null shows that none of the three clicks started an activity.
        assertNull(next(detail));

        // Sharing needs only the tile's name, so it works without a movie record.
        click(detail, R.id.btnshare);
        Intent share = next(detail);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(NAME));
    }

    @Test
    public void favouriteButtonAddsThenRemovesTheRow() throws Exception {
        TestApp.launch();
        borastag detail = open(normalMovie("")).get();
        FavoritesDatabase favorites = new FavoritesDatabase(detail);

        // The first click stores one row with the tile's title and raises selesaiadz; the second
        // click deletes it and raises dptkantiket.
        click(detail, R.id.btnfav);
        List<Movie> rows = favorites.getFavorites();
        assertEquals(1, rows.size());
        assertEquals(NAME, rows.get(0).getTitle());
        assertEquals(detail.getString(R.string.selesaiadz), ShadowToast.getTextOfLatestToast());

        click(detail, R.id.btnfav);
        assertTrue(favorites.getFavorites().isEmpty());
        assertEquals(detail.getString(R.string.dptkantiket), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playOpensThePlayerThePageOrTheExternalLinkByTheMovie() throws Exception {
        TestApp.launch();
        borastag detail = open(normalMovie("")).get();
        // These five lists reach the player as string-array-list extras under src, type, link,
        // subs and subs_url, with one entry each here.
        detail.sourceNames.add("SV");
        detail.sourceTypes.add("mp4");
        detail.sourceLinks.add(LINK);
        detail.subtitleLabels.add("English");
        detail.subtitleUrls.add("http://127.0.0.1/en.srt");

        // With mainUrl unset, play opens lautangpa carrying the lists.
        click(detail, R.id.img_play);
        Intent player = next(detail);
        assertEquals(lautangpa.class.getName(), player.getComponent().getClassName());
        assertEquals(Arrays.asList("SV"), player.getStringArrayListExtra("src"));
        assertEquals(Arrays.asList("mp4"), player.getStringArrayListExtra("type"));
        assertEquals(Arrays.asList(LINK), player.getStringArrayListExtra("link"));
        assertEquals(Arrays.asList("English"), player.getStringArrayListExtra("subs"));
        assertEquals(Arrays.asList("http://127.0.0.1/en.srt"), player.getStringArrayListExtra("subs_url"));

        // Once mainUrl is set, it takes precedence over the still-filled source lists, and play
        // opens bocardi with the page under url.
        detail.mainUrl = "http://127.0.0.1/page";
        click(detail, R.id.img_play);
        Intent page = next(detail);
        assertEquals(bocardi.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", page.getStringExtra("url"));

        // A movie that is not normal opens its direct URL through ACTION_VIEW even though mainUrl
        // is still set, so the normal flag takes precedence over mainUrl.
        detail.currentMovie.setNormal(false);
        detail.currentMovie.setDirectUrl("http://127.0.0.1/elsewhere");
        click(detail, R.id.img_play);
        Intent external = next(detail);
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("http://127.0.0.1/elsewhere", external.getDataString());
    }

    @Test
    public void downloadOpensTheDownloadLinkOrSaysThereIsNone() throws Exception {
        TestApp.launch();
        borastag detail = open(normalMovie(LINK)).get();
        click(detail, R.id.btndown);
        Intent download = next(detail);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(LINK, download.getDataString());

        // Emptying the download link after the screen is open makes the same button only toast
        // lautodi.
        detail.currentMovie.setDirectUrl2("");
        click(detail, R.id.btndown);
        assertNull(next(detail));
        assertEquals(detail.getString(R.string.lautodi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withAdsOnPlayWaitsForAnInterstitialExceptStartAppWhichFallsThrough() throws Exception {
        TestApp.launch();
        // With PLAYDOWNLOAD at 1, play under STATUS 0 or 1 starts nothing, even after 2000 ms of
        // idling.
        TestApp.setting("PLAYDOWNLOAD", "1");
        for (String status : new String[] {"0", "1"}) {
            TestApp.setting("STATUS", status);
            borastag detail = open(normalMovie("")).get();
            click(detail, R.id.img_play);
            TestApp.idle(2000);
            assertNull("STATUS " + status, next(detail));
        }

        // Under STATUS 2 the player is not started inside the click itself, but it is once 100 ms
        // have passed.
        TestApp.setting("STATUS", "2");
        borastag detail = open(normalMovie("")).get();
        click(detail, R.id.img_play);
        assertNull(next(detail));
        TestApp.idle(100);
        assertEquals(lautangpa.class.getName(), next(detail).getComponent().getClassName());
    }

    @Test
    public void viewAllOpensTheRelatedList() throws Exception {
        TestApp.launch();
        borastag detail = open(normalMovie("")).get();
        // View all opens ntahmna, asking for the gets list under which and titled with the
        // yeawaitumi string.
        click(detail, R.id.viewall);
        Intent list = next(detail);
        assertEquals(ntahmna.class.getName(), list.getComponent().getClassName());
        assertEquals("gets", list.getStringExtra("which"));
        assertEquals(detail.getString(R.string.yeawaitumi), list.getStringExtra("title"));
    }

    @Test
    public void offlinePlayAndViewAllOnlySayNoConnection() throws Exception {
        TestApp.launch();
        borastag detail = open(normalMovie("")).get();
        // The screen is opened while online and the network is cut afterwards, so connectivity is
        // checked at click time; both buttons then only raise killaha.
        TestApp.offline();
        for (int id : new int[] {R.id.img_play, R.id.viewall}) {
            ShadowToast.reset();
            click(detail, id);
            assertNull(next(detail));
            assertEquals(detail.getString(R.string.killaha), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aRestartFetchesAfreshAndShowsThePromoDialogAfterHalfASecond() throws Exception {
        TestApp.launch();
        ActivityController<borastag> controller = open(normalMovie(""));
        borastag detail = controller.get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Going through restart makes the screen fetch again; the related movie is added before
        // start to play the part of what that fetch returns.
        controller.pause().stop().restart();
        borastag.relatedMovies.add(normalMovie(""));  // what the fetch after the restart brings
        // Cleared so the later wait covers the new fetch instead of returning at once on the old
        // value.
        detail.favoritesDb = null;
        controller.start().resume();
        // idle(499) and then idle(1) place the checks at 499 and 500 ms after resume: no promo
        // just before, and the promo showing at exactly half a second.
        TestApp.idle(499);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        TestApp.idle(1);
        AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(promo.isShowing());
        assertEquals("Enjoy the new movies added this week.", shadowOf(promo).getMessage().toString());

        TestApp.waitFor(() -> detail.favoritesDb != null);
        // After the new fetch, the injected movie is gone, one related movie remains and the
        // fragment manager holds a single MovieListFactory, so the restart does not add a second
        // list.
        assertTrue(detail.movies.isEmpty());
        assertEquals(1, borastag.relatedMovies.size());
        assertEquals(1, detail.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MovieListFactory).count());

        ShadowAlertDialog.reset();
        // A screen opened with no movie, restarted and then destroyed shows no promo when half a
        // second has passed.
        open(null).pause().stop().restart().start().resume().pause().stop().destroy();
        TestApp.idle(500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
