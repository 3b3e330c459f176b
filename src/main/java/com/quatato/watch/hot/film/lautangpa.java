/*
 * Plays a video full-screen from the server, quality and subtitle lists passed in the starting
 * intent. startPlayback picks a direct address (docurl, then vidurl) or else the first server, and
 * loadSource routes by server name either to a method that fills qualityLabels and qualityUrls at
 * once or to one of two AsyncTasks that fetch them over the network. The paths that find an
 * address set currentUrl and call buildDataSources, which builds cookie-carrying data-source
 * factories and calls initPlayer; initPlayer releases any old player, builds a new one and hands
 * over to preparePlayback, which merges video and subtitles and resumes from the saved position.
 * PlayerEventListener handles playback errors by rebuilding, trying the other fetch task, dropping
 * the failing server and restarting, or asking the user to retry or exit. The four pending flags,
 * the two error-handled flags and isCustomRequest are shared by these paths and are reset whenever
 * a new server attempt starts.
 */
package com.quatato.watch.hot.film;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.qualelia.util.LinkKeyFetcher;
import com.qualelia.util.LinkListFetcher;
import com.qualelia.util.NetworkUtils;
import com.qualelia.util.StringDecoder;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ae;
import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.d.c_2;
import com.google.android.exoplayer2.e.d;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.g.g;
import com.google.android.exoplayer2.g.k;
import com.google.android.exoplayer2.g.m;
import com.google.android.exoplayer2.g.o;
import com.google.android.exoplayer2.g.t;
import com.google.android.exoplayer2.h.aa;
import com.google.android.exoplayer2.h.h;
import com.google.android.exoplayer2.h_2;
import com.google.android.exoplayer2.j;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.p;
import com.google.android.exoplayer2.source.w;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.f;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.x;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class lautangpa extends Activity {

    /**
     * Static, so the one instance is shared by every instance of this activity and by every
     * factory that buildDataSources and createDefaultDataFactory build.
     */
    private static final k bandwidthMeter = new k();
    /**
     * Nothing in this class adds to this list. buildDataSources copies whatever it holds into a
     * fresh CookieManager each time and sends the joined result as a Cookie header.
     */
    public static ArrayList<HttpCookie> cookieList = new ArrayList<HttpCookie>();
    /**
     * currentSource and currentLink identify the chosen server. They are compared with the list
     * entries so the same server is not reloaded, and they are the values removed from sources and
     * sourceLinks when that server fails.
     */
    String docUrl, videoUrl, subtitleUrl, selectedSubtitleUrl, qualityLabel, serverName, currentSource, currentLink;
    /**
     * These are parallel lists read by index: subtitleNames with subtitleUrls, qualityLabels with
     * qualityUrls, and sources with sourceLinks. The dialogs and loadSource assume each pair has
     * matching lengths.
     */
    ArrayList<String> subtitleNames, subtitleUrls, qualityLabels, qualityUrls, sources, sourceTypes, sourceLinks, extraNames, extraUrls, pendingNames, tempNames;
    ArrayList<String> linkBuffer = new ArrayList<>(), sourceBuffer = new ArrayList<>();
    boolean initialized = true;
    /**
     * Chooses which task runs first for an unnamed server: 0 starts LinkFetchTask, anything else
     * starts LinkParseTask. The error handler then falls back in the opposite order.
     */
    int prior;
    private ae player;
    private DefaultTrackSelector trackSelector;
    private h trackSelectorHelper;
    /**
     * This is false after each preparePlayback and set true by the error callback, so the
     * listener's a_ callback saves the position only after an error.
     */
    private boolean positionSavePending;
    private p mediaSource;
    private boolean playWhenReady;
    /**
     * This field starts at 0, not -1, so the first preparePlayback already treats window 0 and
     * position 0 as a resume point. Only clearResumePosition sets -1.
     */
    private int resumeWindow;
    private long resumePosition;
    private Handler mainHandler;
    private com.google.android.exoplayer2.p loadControl;
    private af.b_2 playerFactory;
    private SpinKitView progressView;
    private SimpleExoPlayerView playerView;
    /**
     * Set only by loadCustomUrl. The error handler reads it, and startPlayback and
     * showServerDialog clear it.
     */
    private boolean isCustomRequest = false;
    private TrackGroupArray lastTrackGroups;
    m defaultDataSourceFactory;
    o cacheDataSourceFactory;
    private g.a_2 httpDataFactory;
    /**
     * LinkParseTask sets errorVpHandled and LinkFetchTask sets errorDcHandled in onPreExecute. The
     * error handler reads them to run the other route once before giving up on the server.
     */
    private boolean errorVpHandled = false, errorDcHandled = false;
    private boolean shouldRetry = true;
    private boolean callbackPending = true;
    protected String userAgent;
    /**
     * Passed to the factory built in buildDataSources.
     */
    boolean crossProtocolRedirects = true;
    ImageView ccButton, serverButton, qualityButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.niratutu);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Five of these lists are replaced by intent extras just below. A missing extra leaves
        // null, and startPlayback calls size() on subtitleNames and sources, so the "subs" and
        // "src" extras must be present.
        subtitleNames = new ArrayList<>();
        pendingNames = new ArrayList<>();
        tempNames = new ArrayList<>();
        subtitleUrls = new ArrayList<>();
        extraNames = new ArrayList<>();
        extraUrls = new ArrayList<>();
        qualityLabels = new ArrayList<>();
        sources = new ArrayList<>();
        sourceTypes = new ArrayList<>();
        sourceLinks = new ArrayList<>();
        mainHandler = new Handler();
        httpDataFactory = createDefaultDataFactory(true);

        getIntent().getStringExtra("title");
        subtitleNames = getIntent().getStringArrayListExtra("subs");
        subtitleUrls = getIntent().getStringArrayListExtra("subs_url");
        sources = getIntent().getStringArrayListExtra("src");
        sourceTypes = getIntent().getStringArrayListExtra("type");
        sourceLinks = getIntent().getStringArrayListExtra("link");
        docUrl = getIntent().getStringExtra("docurl");
        videoUrl = getIntent().getStringExtra("vidurl");
        // Defaults to 0 when the extra is absent, which selects the LinkFetchTask-first order.
        prior = getIntent().getIntExtra("prior", 0);

        progressView = findViewById(R.id.spin_kit);
        ccButton = findViewById(R.id.iv_cc);
        serverButton = findViewById(R.id.iv_server);
        qualityButton = findViewById(R.id.iv_quality);

        playerView = findViewById(R.id.player_view);

        playWhenReady = true;
        playerFactory = new af.b_2();
        playerView.requestFocus();

        // Picks the last subtitle whose name, uppercased, is ENGLISH, and falls back to index 0.
        // For example, names ["French","English","english"] give idx 2. subtitleUrls must be at
        // least as long as subtitleNames.
        if (subtitleNames != null && !subtitleNames.isEmpty()) {
            int idx = -1;
            for (int i = 0; i < subtitleNames.size(); i++) {
                if (subtitleNames.get(i).toUpperCase().equals("ENGLISH")) {
                    idx = i;
                }
            }
            if (idx == -1) {
                idx = 0;
            }
            subtitleUrl = subtitleUrls.get(idx);
            selectedSubtitleUrl = subtitleUrls.get(idx);
        } else {
            // With no subtitles, preparePlayback still builds a subtitle source, using this
            // placeholder address.
            subtitleUrl = "https://";
            selectedSubtitleUrl = "https://";
        }

        Log.w("exo", "subs " + subtitleUrl);
        Log.w("exo", "subs2 " + selectedSubtitleUrl);
        Log.w("exo", "initial pertama ");
        // Playback starts before the button listeners are attached, so the dialogs only become
        // reachable afterwards.
        startPlayback();

        qualityButton.setOnClickListener(v -> showQualityDialog());
        serverButton.setOnClickListener(v -> showServerDialog());
        ccButton.setOnClickListener(v -> showSubtitleDialog());
        showMessageRes(R.string.sabasabanta);

    }

    /**
     * releasePlayer stores playWhenReady and the position of any old player first, so the new one
     * resumes where the old one stopped.
     */
    private void initPlayer() {

        Log.w("exo", currentUrl);
        Log.w("exo", "reload: URL " + currentLink);
        Log.w("exo", "reload: Release Player");

        releasePlayer();
        com.google.android.exoplayer2.trackselection.a_2.a_3 trackSelectionFactory =
                new com.google.android.exoplayer2.trackselection.a_2.a_3(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        loadControl = new e_2();
        // Cleared so that the new player's first tracks-changed callback runs the
        // unsupported-track checks again.
        lastTrackGroups = null;

        trackSelectorHelper = new h(trackSelector);
        player = j.a(this, trackSelector, loadControl);
        player.a(new PlayerEventListener());

        preparePlayback();

    }

    /**
     * Needs a non-null player and defaultDataSourceFactory, which only buildDataSources followed
     * by initPlayer provide. subtitleSelect also calls it directly on the existing player.
     */
    private void preparePlayback() {

        Log.w("exo", "callthis: URL " + currentUrl);
        // The video comes from currentUrl through the cookie-carrying factory. The subtitle below
        // is declared as SubRip in English, whatever the file at subtitleUrl actually contains.
        com.google.android.exoplayer2.source.k videoSource = new com.google.android.exoplayer2.source.k(Uri.parse(currentUrl),
                defaultDataSourceFactory, new c_2(), mainHandler, null);
        // white text on black, transparent window, edge type 2
        playerView.getSubtitleView().setStyle(new com.google.android.exoplayer2.f.a_2(Color.WHITE, Color.BLACK, Color.TRANSPARENT, 2, Color.BLACK, null));
        Format subtitleFormat = Format.a(null, "application/x-subrip", -1, "en");
        // unset duration, two load retries
        w subtitleSource = new w(Uri.parse(subtitleUrl),
                defaultDataSourceFactory, subtitleFormat, -9223372036854775807L, 2);

        // The merged source plays the video with the subtitle track alongside it, so changing
        // subtitles means preparing a new merged source.
        mediaSource = new p(videoSource, subtitleSource);
        // A saved window is passed to the player before the source, and the second argument of the
        // next call is then false. After clearResumePosition it is true and no window is passed.
        boolean haveResumePosition = resumeWindow != -1;
        if (haveResumePosition) {
            player.a(resumeWindow, resumePosition);
        }
        player.a(mediaSource, !haveResumePosition, false);
        Log.w("exo", "callthis : player " + playWhenReady);
        playerView.setPlayer(player);
        player.a(playWhenReady);
        // From here until the next error, a_ callbacks do not save the position.
        positionSavePending = false;
    }

    /**
     * Choosing a label different from qualityLabel takes currentUrl from qualityUrls at the same
     * index. It then releases the player, which saves the position, and rebuilds, so playback
     * continues at the same point in the new quality. Choosing the current label only shows a
     * toast.
     */
    private void showQualityDialog() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        builderSingle.setTitle(R.string.qual);
        for (int i = 0; i < qualityLabels.size(); i++) {
            arrayAdapter.add(qualityLabels.get(i));
        }
        builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
            String strName = arrayAdapter.getItem(which);
            Log.d("TAG", String.valueOf(which));
            // The loop only finds i equal to which, so it acts on the tapped row exactly once.
            for (int i = 0; i < qualityLabels.size(); i++) {

                if (which == i) {
                    Log.d("TAG", qualityLabels.get(i));
                    if (!qualityLabels.get(i).equals(qualityLabel)) {
                        currentUrl = qualityUrls.get(i);
                        qualityLabel = qualityLabels.get(i);
                        progressView.setVisibility(View.VISIBLE);
                        releasePlayer();
                        Log.w("exo", "initial akan reload ");
                        buildDataSources();
                    } else {
                        showMessageRes(R.string.selec);
                    }


                }
            }
        });
        builderSingle.show();
    }

    /**
     * Selection is compared by URL, not by name, so two names that share a URL count as the same
     * choice.
     */
    private void showSubtitleDialog() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        builderSingle.setTitle(R.string.subse);
        for (int i = 0; i < subtitleNames.size(); i++) {
            arrayAdapter.add(subtitleNames.get(i));
        }
        builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
            String strName = arrayAdapter.getItem(which);
            Log.d("TAG", String.valueOf(which));
            for (int i = 0; i < subtitleNames.size(); i++) {

                if (which == i) {
                    Log.d("TAG", subtitleNames.get(i));
                    if (!selectedSubtitleUrl.equals(subtitleUrls.get(i))) {
                        subtitleUrl = subtitleUrls.get(i);
                        selectedSubtitleUrl = subtitleUrls.get(i);
                        // While a server's links load there is no player; the next one takes it.
                        if (player != null) {
                            // The position is saved before re-preparing so the new merged source
                            // seeks back to it. savePosition also copies selectedSubtitleUrl into
                            // subtitleUrl.
                            savePosition();
                            preparePlayback();
                        }
                        // The spinner is hidden again when the listener sees playback state 3.
                        progressView.setVisibility(View.VISIBLE);
                    } else {
                        showMessageRes(R.string.daffacel);
                    }

                }
            }
        });
        builderSingle.show();
    }

    /**
     * Starts a fresh attempt: the pending flags are reset so each network step can run once more,
     * and the error-route flags are cleared. This is called at creation and again by the error
     * handler after a server is removed.
     */
    private void startPlayback() {
        postResultPending = true;
        fetchLinksPending = true;
        resolvePending = true;
        retryPending = true;
        isCustomRequest = false;
        errorDcHandled = false;
        errorVpHandled = false;
        Log.w("exo", "array src " + sources);
        Log.w("exo", "array link " + sourceLinks);
        Log.w("exo", "initial quality: " + qualityLabels);
        releasePlayer();
        Log.w("exo", "initial: Release Player");
        // The CC button is hidden only for exactly one subtitle. With none it stays visible and
        // opens an empty list.
        if (subtitleNames.size() == 1) {
            ccButton.setVisibility(View.GONE);
        }

        // Both tests are the same emptiness check. An empty list ends in the dialog that finishes
        // the activity.
        if (sources.size() == 0 && sources.isEmpty()) {

            showNoSourceDialog();

        } else {
            progressView.setVisibility(View.VISIBLE);
            // A direct document address wins over a video address, and either one skips the server
            // list. These branches append to qualityLabels without clearing it, while qualityUrls
            // is rebuilt.
            if (docUrl != null && !docUrl.isEmpty()) {
                currentUrl = docUrl;
                serverName = docUrl;
                qualityLabels.add(getString(R.string.mainbasket));
                qualityLabel = getString(R.string.mainbasket);
                qualityUrls = new ArrayList<>();
                qualityUrls.add(currentUrl);
                buildDataSources();
            } else if (videoUrl != null && !videoUrl.isEmpty()) {
                currentUrl = videoUrl;
                serverName = videoUrl;
                qualityLabels.add(getString(R.string.mainbasket));
                qualityLabel = getString(R.string.mainbasket);
                qualityUrls = new ArrayList<>();
                qualityUrls.add(currentUrl);
                buildDataSources();
            } else {
                // Index 0 is the first remaining server. Because the error handler removes failed
                // servers, a restart moves on to the next one.
                currentLink = sourceLinks.get(0);
                currentSource = sources.get(0);
                loadSource(0);
            }
        }
    }

    /**
     * The flags are reset as soon as the dialog opens, even if the user then dismisses it without
     * choosing.
     */
    private void showServerDialog() {
        postResultPending = true;
        fetchLinksPending = true;
        resolvePending = true;
        retryPending = true;
        isCustomRequest = false;
        errorDcHandled = false;
        errorVpHandled = false;
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        builderSingle.setTitle(R.string.ondikmak);
        for (int i = 0; i < sources.size(); i++) {
            arrayAdapter.add(sources.get(i));
        }
        builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
            String strName = arrayAdapter.getItem(which);
            Log.d("TAG", String.valueOf(which));
            for (int i = 0; i < sources.size(); i++) {

                if (which == i) {
                    Log.d("TAG", sources.get(i));
                    // Choosing the current server name only shows a toast. Otherwise the player is
                    // released, which saves the position, so the new server's stream resumes at
                    // the same point.
                    if (!sources.get(i).equals(currentSource)) {
                        releasePlayer();
                        Log.w("exo", "Show server : release player ");
                        currentLink = sourceLinks.get(i);
                        currentSource = sources.get(i);
                        loadSource(i);
                    } else {
                        showMessageRes(R.string.tasampang);
                    }

                }
            }
        });
        builderSingle.show();
    }

    /**
     * Each flag lets one network step run once per attempt. postResultPending gates the fetch in
     * parseServerLinks, fetchLinksPending gates LinkParseTask.onPostExecute, resolvePending gates
     * resolveStreamLink, and retryPending gates LinkFetchTask.onPostExecute.
     */
    private boolean fetchLinksPending = true, postResultPending = true, retryPending = true, resolvePending = true;
    /**
     * This is the address given to the video source. onResume rebuilds the player only when it is
     * non-null.
     */
    String currentUrl;

    /**
     * Compares currentSource with four string resources, each of which has its own method that
     * sets a single address. Any other name goes through the network tasks. position must index
     * the same server in sources and sourceLinks.
     */
    private void loadSource(int position) {
        if (currentSource.equals(getString(R.string.ph))) {
            resolveQualities(sourceLinks.get(position));
        } else if (currentSource.equals(getString(R.string.sv))) {
            playStreamLink(sourceLinks.get(position));
        } else if (currentSource.equals(getString(R.string.ol))) {
            playOlLink(sourceLinks.get(position));
        } else if (currentSource.equals(getString(R.string.md))) {
            playMdLink(sourceLinks.get(position));
        } else {
            if (prior == 0) {
                new LinkFetchTask().execute();
            } else {
                new LinkParseTask().execute();
            }
        }
    }

    /**
     * Passes the shared static meter as the listener when asked, and null otherwise.
     */
    private g.a_2 createDefaultDataFactory(boolean useBandwidthMeter) {

        return createHttpDataFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    /**
     * Uses the same listener both for the outer m and for the inner factory from
     * createDataSourceFactory.
     */
    public g.a_2 createHttpDataFactory(t<? super g> listener) {
        g.a_2 httpDataSourceFactory = new m(this, listener,
                createDataSourceFactory(listener));
        return httpDataSourceFactory;
    }

    /**
     * Passes the userAgent field straight through; nothing in this class assigns it.
     */
    public com.google.android.exoplayer2.g.q.b_2 createDataSourceFactory(t<? super g> listener) {
        return new o(userAgent, listener);
    }

    /**
     * Both factories are rebuilt on every call, so the Cookie header reflects cookieList as it is
     * now. Every call ends in initPlayer, which replaces the player.
     */
    private void buildDataSources() {
        String defaultDataSourceFactoryUA = "exoplayer2example";
        Log.w("exo", "changes: URL " + currentUrl);
        Log.w("exo", "changes: URL id " + currentLink);
        aa.a(getApplicationContext(), defaultDataSourceFactoryUA);

        cacheDataSourceFactory = new o(aa.a(getApplicationContext(), defaultDataSourceFactoryUA),
                bandwidthMeter, 8000, 8000, crossProtocolRedirects);

        CookieManager cookieManager = new CookieManager();

        for (HttpCookie cookie : lautangpa.cookieList) {
            cookieManager.getCookieStore().add(null, cookie);
        }
        // The cookies are joined with ";", so cookies a=1 and b=2 give "a=1;b=2". An empty list
        // gives an empty header value.
        final String strCookie = TextUtils.join(";", cookieManager.getCookieStore().getCookies());
        cacheDataSourceFactory.a("Cookie", strCookie);
        defaultDataSourceFactory = new m(getBaseContext(), bandwidthMeter, cacheDataSourceFactory);
        initPlayer();
    }

    /**
     * Runs on the background thread of LinkParseTask, filling the lists that its onPreExecute
     * created. It always returns 0, and after the first call the postResultPending flag makes it
     * do nothing.
     */
    private int parseServerLinks() {
        if (postResultPending) {
            String urlLink = StringDecoder.decode(getString(R.string.minantu), getString(R.string.kolakola))
                    + currentLink + StringDecoder.decode(getString(R.string.parangai), getString(R.string.kolakola));
            // The reply is a comma-separated list of "label|url" items. Each item must contain a
            // "|" because split[1] is read without a check.
            String result = new LinkListFetcher().fetch(urlLink);
            if (result != null && !result.isEmpty()) {
                String[] items = result.split(",");
                for (String item : items) {
                    String[] split = item.split(Pattern.quote("|"));
                    qualityLabels.add(split[0]);
                    qualityUrls.add(split[1].replace("\\u003d", "=").replace("\\u0026", "&")
                            .replace("%2C", ","));
                }
            }

            postResultPending = false;

        }
        return 0;
    }

    /**
     * Builds a single address around the link id and marks the attempt as custom. When this
     * address fails, the error handler stops trying routes and drops the server.
     */
    private void loadCustomUrl(String linkId) {
        qualityLabels = new ArrayList<>();
        qualityUrls = new ArrayList<>();
        isCustomRequest = true;
        qualityLabels.add(getString(R.string.mainbasket));
        String newUrl = StringDecoder.decode(getString(R.string.batusoyo), getString(R.string.kolakola)) + linkId +
                StringDecoder.decode(getString(R.string.pusakotinggal), getString(R.string.kolakola));
        qualityUrls.add(newUrl);
        currentUrl = qualityUrls.get(0);
        serverName = getString(R.string.ap);
        qualityLabel = getString(R.string.mainbasket);
        progressView.setVisibility(View.VISIBLE);
        buildDataSources();
    }

    /**
     * This and the next two methods differ only in the serverName they record. Each turns the
     * given link into a one-entry quality list and plays it straight away.
     */
    private void playStreamLink(String streamUrl) {
        qualityLabels = new ArrayList<>();
        qualityUrls = new ArrayList<>();
        qualityLabels.add(getString(R.string.mainbasket));
        qualityUrls.add(streamUrl);
        currentUrl = qualityUrls.get(0);
        serverName = getString(R.string.sv);
        qualityLabel = getString(R.string.mainbasket);
        progressView.setVisibility(View.VISIBLE);
        buildDataSources();
    }

    private void playOlLink(String olUrl) {
        qualityLabels = new ArrayList<>();
        qualityUrls = new ArrayList<>();
        qualityLabels.add(getString(R.string.mainbasket));
        qualityUrls.add(olUrl);
        currentUrl = qualityUrls.get(0);
        serverName = getString(R.string.ol);
        qualityLabel = getString(R.string.mainbasket);
        progressView.setVisibility(View.VISIBLE);
        buildDataSources();
    }

    private void playMdLink(String mdUrl) {
        qualityLabels = new ArrayList<>();
        qualityUrls = new ArrayList<>();
        qualityLabels.add(getString(R.string.mainbasket));
        qualityUrls.add(mdUrl);
        currentUrl = qualityUrls.get(0);
        serverName = getString(R.string.md);
        qualityLabel = getString(R.string.mainbasket);
        progressView.setVisibility(View.VISIBLE);
        buildDataSources();
    }

    /**
     * Builds a quality ladder from the last two characters of the link. The match works because a
     * char plus a String concatenates rather than adding numerically. For example, a link ending
     * in "37" gives 1080p, 720p and 360p with the suffixes 37, 22 and 18 on the same prefix. The
     * link must be at least two characters long.
     */
    private void resolveQualities(String baseUrl) {
        qualityLabels = new ArrayList<>();
        qualityUrls = new ArrayList<>();
        progressView.setVisibility(View.VISIBLE);
        char[] tempUrl = baseUrl.toCharArray();
        // the last two characters select the available qualities
        switch (tempUrl[tempUrl.length - 2] + String.valueOf(tempUrl[tempUrl.length - 1])) {
            case "37":
                qualityLabels.add("1080p");
                qualityLabels.add("720p");
                qualityLabels.add("360p");
                StringBuilder video1 = new StringBuilder();
                for (int i = 0; i < tempUrl.length - 2; i++) {
                    video1.append(tempUrl[i]);
                }
                qualityUrls.add(video1 + "37");
                qualityUrls.add(video1 + "22");
                qualityUrls.add(video1 + "18");
                break;
            case "22":
                qualityLabels.add("720p");
                qualityLabels.add("360p");
                StringBuilder video2 = new StringBuilder();
                for (int i = 0; i < tempUrl.length - 2; i++) {
                    video2.append(tempUrl[i]);
                }
                qualityUrls.add(video2 + "22");
                qualityUrls.add(video2 + "18");
                break;
            case "18":
                qualityLabels.add("360p");
                StringBuilder video3 = new StringBuilder();
                for (int i = 0; i < tempUrl.length - 2; i++) {
                    video3.append(tempUrl[i]);
                }
                qualityUrls.add(video3 + "18");
                break;
            // Any other ending keeps the whole link as one entry under the default label.
            default:
                qualityLabels.add(getString(R.string.mainbasket));
                qualityUrls.add(baseUrl);
                break;
        }

        // Prefers the 720p entry and otherwise takes the first. For a "37" link this gives idx 1,
        // so playback starts at 720p with the "22" address.
        int idx = -1;
        for (int i = 0; i < qualityLabels.size(); i++) {
            if (qualityLabels.get(i).equalsIgnoreCase("720p")) {
                idx = i;
            }
        }
        if (idx == -1) idx = 0;
        currentUrl = qualityUrls.get(idx);
        serverName = getString(R.string.ph);
        qualityLabel = qualityLabels.get(idx);
        progressView.setVisibility(View.VISIBLE);
        buildDataSources();
    }

    /**
     * Walks the cause chain from error.a() and returns true at the first source.b_2 it finds. A
     * null cause ends the walk.
     */
    private static boolean isBehindLiveWindow(h_2 error) {
        // only source errors (type 0) are checked
        if (error.a != 0) {
            return false;
        }
        Throwable cause = error.a();
        while (cause != null) {
            if (cause instanceof com.google.android.exoplayer2.source.b_2) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Keeps playWhenReady and the position before release so that the next preparePlayback
     * resumes. Setting player to null is what onResume and the subtitle dialog test for. Does
     * nothing when there is no player.
     */
    private void releasePlayer() {
        if (player != null) {

            playWhenReady = player.e();

            savePosition();

            player.i();
            player = null;
            trackSelector = null;
            trackSelectorHelper = null;
        }
    }

    /**
     * Unlike releasePlayer, this clears the resume position instead of saving it and passes false
     * to the player before releasing. It is used only just before finish().
     */
    public void releaseAndStop() {
        if (player != null) {
            clearResumePosition();
            player.j();
            boolean loadingUrl = false;
            player.a(loadingUrl);
            player.i();
            player = null;
            trackSelector = null;
            trackSelectorHelper = null;
        }
    }

    private void showNoSourceDialog() {
        // Not cancelable, so the only way out is OK, which stops the player and closes the
        // activity.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, 4);
        alertDialogBuilder.setTitle(getString(R.string.aramania));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(getString(R.string.brok));
        alertDialogBuilder.setPositiveButton("OK", (dialog, id) -> {
            dialog.dismiss();
            releaseAndStop();
            finish();
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void showRetryDialog() {
        // The position is saved first so that Retry, which rebuilds currentUrl, resumes at the
        // same point.
        savePosition();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, 4);
        alertDialogBuilder.setTitle(getString(R.string.prob));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(getString(R.string.yarosul));
        alertDialogBuilder.setPositiveButton("Retry", (dialog, id) -> {
            dialog.dismiss();
            buildDataSources();
        });
        alertDialogBuilder.setNegativeButton("Exit", (dialog, id) -> {
            dialog.dismiss();
            releaseAndStop();
            finish();
        });


        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * The position is kept at zero or above. The subtitle copy means any later prepare uses the
     * last chosen subtitle; it is skipped when none is set.
     */
    private void savePosition() {
        if (player != null) {
            resumeWindow = player.k();
            resumePosition = Math.max(0, player.t());
        }
        if (selectedSubtitleUrl != null && !selectedSubtitleUrl.isEmpty()) {
            subtitleUrl = selectedSubtitleUrl;
        }
    }

    /**
     * Only playWhenReady changes; the extras of the new intent are not read.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Log.w("exo", "New Intent");
        playWhenReady = true;

    }

    /**
     * Window -1 is the value that preparePlayback treats as "no resume position".
     */
    private void clearResumePosition() {
        Log.w("exo", "sedang Clear Resume Position");
        resumeWindow = -1;
        resumePosition = -9223372036854775807L;
    }


    /**
     * Turns player callbacks into spinner changes, position saves, toasts and the server fallback
     * sequence.
     */
    private class PlayerEventListener extends x.a_2 {
        @Override
        public void a(boolean playWhenReady, int playbackState) {
            // 2 buffering, 1 idle, 4 ended, 3 ready
            if (playbackState == 2) {
                // States 1, 2 and 4 show the spinner, state 3 hides it, and any other value leaves
                // it unchanged.
                progressView.setVisibility(View.VISIBLE);
            } else if (playbackState == 1) {
                progressView.setVisibility(View.VISIBLE);
            } else if (playbackState == 4) {
                progressView.setVisibility(View.VISIBLE);
            } else if (playbackState == 3) {
                progressView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void a_(int reason) {
            // Only after an error, since positionSavePending is set true there and cleared by
            // preparePlayback.
            if (positionSavePending) {
                savePosition();
            }
        }

        @Override
        public void a(h_2 e) {
            Log.w("exo", "onplay error");
            // The flags are reset so that whichever task or restart runs next performs its network
            // step again.
            postResultPending = true;
            fetchLinksPending = true;
            resolvePending = true;
            retryPending = true;
            String errorString = null;
            // renderer error
            if (e.a == 1) {
                Exception cause = e.b();
                if (cause instanceof com.google.android.exoplayer2.e.b_2.a_2) {
                    com.google.android.exoplayer2.e.b_2.a_2 decoderInitializationException =
                            (com.google.android.exoplayer2.e.b_2.a_2) cause;
                    // A toast is shown only for a decoder exception whose c field is null and
                    // whose cause is not a d.b_2. Its b field chooses between the two messages.
                    if (decoderInitializationException.c == null
                            && !(decoderInitializationException.getCause() instanceof d.b_2)) {
                        if (decoderInitializationException.b) {
                            errorString = getString(R.string.atisayidana, decoderInitializationException.a);
                        } else {
                            errorString = getString(R.string.katanabi, decoderInitializationException.a);
                        }
                    }
                }
            }
            if (errorString != null) {
                showToast(errorString);
            }
            // From this point, a_ callbacks save the position until the next preparePlayback.
            positionSavePending = true;
            // In this case the same address is rebuilt from the start, because the resume position
            // has just been cleared.
            if (lautangpa.isBehindLiveWindow(e)) {
                clearResumePosition();
                Log.w("exo", "Clear Resume Position");
                progressView.setVisibility(View.VISIBLE);
                buildDataSources();

            } else //Retry if No Internet Connection
                if (NetworkUtils.isConnected(lautangpa.this)) {
                    showMessageRes(R.string.gontaganti);
                    // With prior 0 the order is LinkFetchTask, then on error LinkParseTask, then
                    // loadCustomUrl, and then the server is dropped. The other order swaps the two
                    // tasks. The four named servers set neither flag, so their first error drops
                    // them.
                    if (sources.size() > 1) {
                        Log.w("exo", "onPlayerError: src size " + sources);
                        if (qualityLabels != null && !qualityLabels.isEmpty()) {
                            Log.w("exo", "onPlayerError: clear film quality");
                            qualityLabels.clear();
                        }
                        if (qualityUrls != null && !qualityUrls.isEmpty()) {
                            Log.w("exo", "onPlayerError: clear film link");
                            qualityUrls.clear();
                        }
                        if (prior == 0) {
                            Log.w("exo", "onPlayerError: prior " + prior);
                            if (errorDcHandled) {
                                errorDcHandled = false;
                                new LinkParseTask().execute();
                            } else if (errorVpHandled) {
                                errorVpHandled = false;
                                loadCustomUrl(currentLink);
                            } else {
                                if (isCustomRequest) {
                                    isCustomRequest = false;
                                    // Removing by value drops the first equal entry in each list.
                                    // startPlayback then resets isCustomRequest and starts again
                                    // with the server now at index 0.
                                    sources.remove(currentSource);
                                    Log.w("exo", "onPlayerError: remove src " + currentSource);
                                    sourceLinks.remove(currentLink);
                                    Log.w("exo", "onPlayerError: remove link " + currentLink);
                                    progressView.setVisibility(View.VISIBLE);
                                    startPlayback();
                                } else {
                                    sources.remove(currentSource);
                                    Log.w("exo", "onPlayerError: remove src " + currentSource);
                                    sourceLinks.remove(currentLink);
                                    Log.w("exo", "onPlayerError: remove link " + currentLink);
                                    progressView.setVisibility(View.VISIBLE);
                                    startPlayback();
                                }


                            }
                        } else {
                            Log.w("exo", "onPlayerError: prior " + prior);
                            Log.w("exo", "onPlayerError: vperror =" + errorVpHandled);
                            Log.w("exo", "onPlayerError: dcerror =" + errorDcHandled);
                            if (errorVpHandled) {
                                errorVpHandled = false;
                                new LinkFetchTask().execute();
                            } else if (errorDcHandled) {
                                errorDcHandled = false;
                                loadCustomUrl(currentLink);
                            } else {
                                if (isCustomRequest) {
                                    isCustomRequest = false;
                                    sources.remove(currentSource);
                                    Log.w("exo", "onPlayerError: remove src " + currentSource);
                                    sourceLinks.remove(currentLink);
                                    Log.w("exo", "onPlayerError: remove link " + currentLink);
                                    progressView.setVisibility(View.VISIBLE);
                                    startPlayback();
                                } else {
                                    sources.remove(currentSource);
                                    Log.w("exo", "onPlayerError: remove src " + currentSource);
                                    sourceLinks.remove(currentLink);
                                    Log.w("exo", "onPlayerError: remove link " + currentLink);
                                    progressView.setVisibility(View.VISIBLE);
                                    startPlayback();
                                }

                            }
                        }
                    } else if (sources.size() == 1) {
                        Log.w("exo", "onPlayerError: src size =1 " + sources);
                        sources.remove(currentSource);
                        sourceLinks.remove(currentLink);
                        qualityLabels.clear();
                        qualityUrls.clear();
                        showNoSourceDialog();
                    }

                } else {
                    // The delay runs on mainHandler, whose pending posts onDestroy removes.
                    mainHandler.postDelayed(() -> showRetryDialog(), 2000);
                }

        }

        @Override
        public void a(TrackGroupArray trackGroups, f trackSelections) {
            // Compared by reference with the groups saved by the last callback. initPlayer sets
            // that field to null, so each new player checks at least once.
            if (trackGroups != lastTrackGroups) {

                com.google.android.exoplayer2.trackselection.d.a_2 mappedTrackInfo = trackSelector.c();
                if (mappedTrackInfo != null) {
                    // renderer 2 / 1 reports unsupported tracks (1)
                    if (mappedTrackInfo.d(2) == 1) {
                        showMessageRes(R.string.perbaikiakhlak);
                    }
                    if (mappedTrackInfo.d(1) == 1) {
                        showMessageRes(R.string.dalamwcnya);
                    }

                }
                lastTrackGroups = trackGroups;
            }

        }

    }

    /**
     * Fetches a "label|url" list in the background. Its onPreExecute sets errorVpHandled, so the
     * error handler knows this route has been tried.
     */
    @SuppressLint("StaticFieldLeak")
    private class LinkParseTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("exo", "onPreExecute gas");
            progressView.setVisibility(View.VISIBLE);
            // Fresh lists are created on the UI thread before parseServerLinks fills them on the
            // background thread.
            qualityLabels = new ArrayList<>();
            qualityUrls = new ArrayList<>();
            errorVpHandled = true;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            parseServerLinks();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Gated so that only the first completion per attempt acts. The error handler and
            // startPlayback reset the gate.
            if (fetchLinksPending) {
                Log.w("exo", "onPostExecute: myxx link " + qualityUrls);
                Log.w("exo", "onPostExecute:  myxx quality " + qualityLabels);
                // With no addresses, prior 0 falls back to the custom address, and other values
                // fall back to LinkFetchTask.
                if (qualityUrls == null || qualityUrls.isEmpty()) {
                    if (prior == 0) {
                        loadCustomUrl(currentLink);
                    } else {
                        shouldRetry = false;
                        new LinkFetchTask().execute();
                    }
                } else if (qualityLabels == null || qualityLabels.isEmpty()) {
                    currentUrl = StringDecoder.decode(String.valueOf(R.string.eongla), String.valueOf(R.string.kolakola));
                    qualityLabel = getString(R.string.mainbasket);
                    progressView.setVisibility(View.VISIBLE);
                    buildDataSources();
                } else {
                    // Replaces numeric codes with heights and defaults to the entry that was "22",
                    // now 720; if there are several, the last one wins. For example, ["18","22"]
                    // becomes ["360","720"] with index 1. Without a "22", index 0 is used.
                    int index = -1;
                    for (int i = 0; i < qualityLabels.size(); i++) {
                        if (qualityLabels.get(i).equals("37")) {
                            qualityLabels.set(i, "1080");
                        }
                        if (qualityLabels.get(i).equals("22")) {
                            qualityLabels.set(i, "720");
                            index = i;
                        }
                        if (qualityLabels.get(i).equals("18")) {
                            qualityLabels.set(i, "360");
                        }
                        if (qualityLabels.get(i).equals("59")) {
                            qualityLabels.set(i, "480");
                        }
                    }
                    if (index == -1) {
                        index = 0;
                    }
                    currentUrl = qualityUrls.get(index);
                    qualityLabel = qualityLabels.get(index);
                    progressView.setVisibility(View.VISIBLE);
                    buildDataSources();
                }
                fetchLinksPending = false;
            }

        }

    } //END OF LINK PARSE

    /**
     * Resolves one address from a key fetched in the background. Its onPreExecute sets
     * errorDcHandled for the error handler.
     */
    @SuppressLint("StaticFieldLeak")
    private class LinkFetchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
            errorDcHandled = true;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            resolveStreamLink();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Gated to act once per attempt. The decision waits 1000 ms and then uses whatever is
            // in qualityUrls at that moment.
            if (retryPending) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    // Empty addresses lead to the other route: LinkParseTask for prior 0,
                    // otherwise the custom address.
                    if (qualityUrls == null || qualityUrls.isEmpty()) {
                        if (prior == 0) {
                            new LinkParseTask().execute();
                        } else {
                            loadCustomUrl(currentLink);
                        }
                    } else {
                        currentUrl = qualityUrls.get(0);
                        progressView.setVisibility(View.VISIBLE);
                        buildDataSources();
                    }
                }, 1000);
                retryPending = false;
            }

        }

        /**
         * When it runs, it always adds exactly one entry, even if the fetched key is null, because
         * string concatenation then appends "null".
         */
        protected Void resolveStreamLink() {
            if (resolvePending) {

                qualityLabels = new ArrayList<>();
                qualityUrls = new ArrayList<>();
                String linkUrl = StringDecoder.decode(getString(R.string.rombengan), getString(R.string.kolakola)) + currentLink;
                String linkKey = new LinkKeyFetcher().fetch(linkUrl);
                qualityUrls.add(linkUrl + StringDecoder.decode(getString(R.string.asmak), getString(R.string.kolakola)) + linkKey);
                qualityLabels.add(getString(R.string.mainbasket));
                qualityLabel = getString(R.string.mainbasket);

                resolvePending = false;
            }
            return null;
        }

    }

    private void showMessageRes(int stringResId) {
        showToast(getString(stringResId));
    }

    private void showToast(String message) {
        // The application context is used, so the toast does not hold a reference to this
        // activity.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

    }

    /**
     * Back does not close directly. Yes returns RESULT_OK with the extra "editTextValue"="OK",
     * stops the player and finishes.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 4);
        builder.setMessage(getString(R.string.exit))
                .setTitle(getString(R.string.bonti))
                .setCancelable(true)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent();
                                intent.putExtra("editTextValue", "OK");
                                setResult(RESULT_OK, intent);
                                releaseAndStop();
                                finish();
                                dialog.dismiss();

                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    public void onPause() {
        super.onPause();
        // When aa.a is at most 23 the player is released here. Otherwise it is only passed false,
        // and onStop releases it.
        if (aa.a <= 23) {
            releasePlayer();
            Log.w("exo", "onPause : Release Player");
        } else if (player != null) {
            player.a(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {

        // A player released on pause or stop is made again for the same address and position.
        if ((aa.a <= 23 || player == null)) {
            if (player == null && currentUrl != null) {
                buildDataSources();
            }
        } else {
            // The player is non-null in this branch, so it is passed true and resumes without a
            // rebuild.
            if (aa.a >= 24 || player != null) {
                if (player != null) {
                    player.a(true);
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onPause: here the release covers the aa.a values above 23 that onPause left
        // running.
        if (aa.a > 23) {
            releasePlayer();
            Log.w("exo", "Release onStop ");
        }
    }

    @Override
    public void onDestroy() {
        // Drops the delayed retry dialog if an error scheduled it just before the activity closed.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The player view gets every key first, and the activity sees only the keys it does not
        // consume.
        return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }


}
