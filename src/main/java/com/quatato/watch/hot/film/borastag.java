/*
 * Shows the detail screen for one movie and wraps its actions in ads. onCreate reads ad unit ids
 * and two mode switches from SettingsDatabase, sets up banner, native and interstitial ads from
 * Audience Network, Google Mobile Ads and StartApp, and fills the views from the launching
 * intent's extras. It then builds a request URL and fetches the full record on a background task;
 * parseResponse fills the movie, source, subtitle, related-movie and category lists, and bindViews
 * shows them and wires the buttons. Play and download may first show an interstitial whose close
 * callback opens either the player or the external link, chosen by the playRequested flag.
 * onRestart clears the lists and fetches the record again.
 */
package com.quatato.watch.hot.film;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.qualelia.util.NetworkUtils;
import com.qualelia.util.StringDecoder;
import com.qualelia.model.CategoryItem;
import com.qualelia.model.Movie;
import com.qualelia.model.PromoItem;
import com.qualelia.storage.FavoritesDatabase;
import com.qualelia.storage.SettingsDatabase;
import com.qualelia.ui.ChannelAdapter;
import com.qualelia.home.MovieListFactory;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.prongbang.eptv.ExpandableTextView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class borastag extends AppCompatActivity {

    private static final String logTag = "detailmovie";
    /**
     * Categories parsed from each entry's "cates" array; bindViews shows them in a grid only when
     * the list is not empty.
     */
    ArrayList<CategoryItem> categories;
    /**
     * Static and shared with the related-movies fragment. onCreate and onRestart replace it with a
     * new list, and parsing appends to it.
     */
    public static ArrayList<Movie> relatedMovies;
    /**
     * Static, so it keeps its value across instances. onCreate copies persivormuls.promoItems into
     * it only when that list is non-empty, so an empty or null source leaves any earlier value in
     * place.
     */
    public static ArrayList<PromoItem> promoItems;

    /**
     * One Movie per entry of the response's "kalbe" array, in response order; bindViews uses only
     * the first one.
     */
    ArrayList<Movie> movies;
    /**
     * playUrl is set by bindViews from the first movie and is what openExternalLink opens. mainUrl
     * comes from a source whose "src" is "MF"; when it is non-empty, openPlayer sends it to
     * bocardi instead of passing the source lists on.
     */
    String playUrl, mainUrl;

    // subtitle and source lists
    ArrayList<String> subtitleLabels = new ArrayList<>();
    /**
     * Index-aligned with subtitleLabels: entry i of each comes from the same "cnsubtitle" object,
     * and both are passed to lautangpa as the "subs" and "subs_url" extras.
     */
    ArrayList<String> subtitleUrls = new ArrayList<>();
    /**
     * sourceNames, sourceTypes and sourceLinks are filled together in parseResponse, so index i of
     * all three describes the same source. The three must keep the same length.
     */
    ArrayList<String> sourceNames = new ArrayList<>();
    ArrayList<String> sourceTypes = new ArrayList<>();
    ArrayList<String> sourceLinks = new ArrayList<>();

    String  channelName, movieId, detailText, description,
            thumbUrl, promoMessage, promoUrl, docUrl,
            videoUrl;
    /**
     * Taken from the "pr" field of each parsed entry, so with several entries the last one wins.
     * openPlayer passes it on as the "prior" extra.
     */
    Integer priority;

    public static String  appPackage;
    /**
     * All read from SettingsDatabase in onCreate. adStatus "0" prefers Audience Network, "1"
     * prefers Google Mobile Ads and "2" uses StartApp. playDownloadMode "0" skips interstitials on
     * play and download.
     */
    String bannerId, fbBannerId, admobAppId, interstitialId, fbInterstitialId, nativeFbId, adStatus, startAppId, playDownloadMode;

    private AdRequest adRequest;
    private AdView admobBanner;
    NativeAd nativeAd;
    public RelativeLayout adsContainer;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    private com.facebook.ads.AdView fbBanner;
    private InterstitialAd admobInterstitial;
    private LinearLayout fbBannerContainer, admobBannerContainer, nativeAdContainer;
    private Banner startAppBanner;
    private LinearLayout materialLayout, cateLayout, youMayLayout, nativeAdView;

    public View.OnClickListener clickListener;

    RecyclerView categoryRecycler;
    ChannelAdapter categoryAdapter;

    private ExpandableTextView descriptionView;
    ImageView channelImage, channelImage2, playButtonView;

    FancyButton downloadButton,favButton, shareButton, viewAllButton;
    TextView channelNameView, titleView;
    private DialogInterface dialog;

    FavoritesDatabase favoritesDb;
    ContentValues favValues;

    private FragmentManager fragmentManager;

    public RelativeLayout relatedContainer;

    /**
     * Set by the click listener before play (true) or download (false). Every interstitial close
     * or fail callback reads it to decide between openPlayer and openExternalLink, so it must be
     * set before any ad is shown.
     */
    private boolean playRequested;
    /**
     * The first parsed movie. It stays null until bindViews runs with at least one movie, and
     * playVideo, downloadVideo and toggleFavorite check it before using it.
     */
    Movie currentMovie;
    AdChoicesView adChoices ;

    private SpinKitView loadingView;

    SettingsDatabase prefs;
    /**
     * Delayed promo dialogs are posted on this handler, so onDestroy can remove them with a single
     * call.
     */
    private final Handler handler = new Handler();

    /**
     * Setup order matters here: the ad SDKs are initialised and the ad objects created before any
     * load. The click listener is built before the views that use it, and the fetch starts last,
     * after the views it will update have been looked up and filled from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.netronenam);

        // Static, and used as the last query parameter of the detail request URL.
        this.appPackage = getApplicationContext().getPackageName();
        this.prefs = new SettingsDatabase(getApplicationContext());

        // Each key is read once; a missing value reaches the ad constructors and the
        // Objects.equals checks below unchanged.
        this.startAppId = prefs.getValue("IDS");
        this.bannerId = prefs.getValue("BANNER");
        this.fbBannerId = prefs.getValue("BANNERFB");
        this.admobAppId = prefs.getValue("ID");
        this.interstitialId = prefs.getValue("INTERSTITIAL");
        this.fbInterstitialId = prefs.getValue("INTERSTITIALFB");
        this.nativeFbId = prefs.getValue("NATIVEFB");
        this.adStatus = prefs.getValue("STATUS");
        this.playDownloadMode = prefs.getValue("PLAYDOWNLOAD");

        // The SDKs are initialised before the ad objects below are built. loadInterstitials needs
        // both interstitial objects and the Google interstitial's unit id to be set first.
        MobileAds.initialize(this, admobAppId);
        AudienceNetworkAds.initialize(this);
        this.fbInterstitial = new com.facebook.ads.InterstitialAd(this, fbInterstitialId);
        this.admobInterstitial = new InterstitialAd(getBaseContext());
        this.admobInterstitial.setAdUnitId(interstitialId);
        loadInterstitials();

        AudienceNetworkAds.initialize(this);
        StartAppSDK.init(this, this.startAppId, false);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();

        // Replaces the StartAppAd created at field initialisation with one built after
        // StartAppSDK.init has run.
        this.startAppAd = new StartAppAd(this);

        loadNativeAd();
        setupBanners();

        // One listener serves every clickable view, dispatched on view id. The download and play
        // cases set playRequested first, because a later interstitial close callback relies on it
        // to open the right destination.
        this.clickListener = view -> {
            switch (view.getId()) {

                case R.id.btndown:
                    playRequested = false;
                    downloadVideo();
                    break;

                case R.id.btnfav:
                    toggleFavorite();
                    break;

                case R.id.btnshare:
                    shareApp();
                    break;

                case R.id.tvDescription:
                    descriptionView.a();
                    break;

                case R.id.img_play:
                    playRequested = true;
                    playVideo();
                    break;

                case R.id.viewall:
                    openCategory();
                    break;
            }
        };

        // Init ArrayLists
        this.movies = new ArrayList<>();
        // relatedMovies is static, so it is given a new list here; otherwise related movies parsed
        // by an earlier instance of this screen would still be shown.
        relatedMovies = new ArrayList<>();
        categories = new ArrayList<>();

        // Get Ad
        if (persivormuls.promoItems != null && (!persivormuls.promoItems.isEmpty())) {

            promoItems = persivormuls.promoItems;
        }

        // Read promo message and link
        if (promoItems != null) {
            // Only the first promo item is used; its message and URL drive showPromoDialog and
            // PromoClickListener.
            PromoItem promoItem = promoItems.get(0);
            promoMessage = promoItem.getMessage();
            promoUrl = promoItem.getUrl();
        }

        // Get detailed data
        Intent intent = getIntent();
        // These extras fill the screen before the fetch completes, and the same values are what
        // toggleFavorite stores. The keys match the favorites columns used there.
        movieId = intent.getStringExtra("unid");
        channelName = intent.getStringExtra("unmee");
        thumbUrl = intent.getStringExtra("unthum");
        description = intent.getStringExtra("descun");
        detailText = intent.getStringExtra("detum");

        // Hook up toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Setup views
        this.channelNameView = findViewById(R.id.txt_channelname);
        this.channelNameView.setText(channelName);

        this.descriptionView = findViewById(R.id.tvDescription);
        // Intent text shown as HTML for now; bindViews replaces it with the fetched movie's
        // description and detail.
        this.descriptionView.setText(Html.fromHtml(description));
        this.descriptionView.setOnClickListener(clickListener);

        this.titleView = findViewById(R.id.txt_channel_detail);
        this.titleView.setText(detailText);

        // Load channel imgs
        this.channelImage = findViewById(R.id.img_channel);
        // Both images load the same thumbnail URL through Glide.
        Glide.with(this).load(thumbUrl).into(this.channelImage);

        this.channelImage2 = findViewById(R.id.img_channel2);
        Glide.with(this).load(thumbUrl).into(this.channelImage2);

        // Fetch data
        loadDetail();
    }

    //load native ad
    private void loadNativeAd() {

        // The native ad is built with the base context and loaded once per onCreate; its view is
        // only added when the load succeeds.
        this.nativeAd = new NativeAd(getBaseContext(), nativeFbId);
        this.nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                if (nativeAd == ad) {
                    Log.d(logTag, "onMediaDownloaded");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ignores callbacks for an ad object other than the current one, and any that
                // arrive after the field is cleared.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                //deregistering before registerising
                borastag.this.nativeAd.unregisterView();

                // show loaded view
                nativeAdContainer = findViewById(R.id.native_ad_container);
                nativeAdContainer.setVisibility(View.VISIBLE);

                LayoutInflater inflater = LayoutInflater.from(getBaseContext());
                // Inflated with attachToRoot false and then added by hand, so each successful load
                // adds one more view to the container.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.ransembilan, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdView);

                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);

                // The AdChoices view is created at most once per activity and placed first in its
                // container, and only when that container exists in the layout.
                if (adChoices == null) {
                    if (adChoicesContainer != null) {
                        adChoices = new AdChoicesView(getBaseContext(), nativeAd, true);
                        adChoicesContainer.addView(adChoices, 0);
                    }
                }

                AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                TextView socialContextText = nativeAdView.findViewById(R.id.native_ad_social_context);
                Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                socialContextText.setText(nativeAd.getAdSocialContext());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // register click views for impression and click tracking
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Registers the whole container together with the media and icon views. Only the
                // title and the call-to-action button are passed as clickable.
                nativeAd.registerViewForInteraction(nativeAdContainer, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }

        });
        //request to load ad
        this.nativeAd.loadAd();
    }

    /**
     * Builds the detail request URL and starts MovieLoadTask with it; the result arrives in
     * parseResponse on the main thread.
     */
    private void loadDetail() {

        String prefixKey = getString(R.string.coksambung);
        String paramKey = getString(R.string.majikan);
        StringBuilder builder = new StringBuilder();

        // The URL is the decoded prefix, then the movie id, then three decoded parameter names
        // followed by ApiPaths.value(), ApiParams.value() and the package name. The two decode
        // keys come from string resources.
        builder.append(StringDecoder.decode("\u0192\u01c4\u01b6\u01ae\u01c4\u0158\u0120\u0120\u01ac\u0196\u01a8\u01bc\u01d0\u018e\u01a6\u01a6\u0198\u0132\u013e\u0148\u0122\u011e\u01ba\u01aa\u01a6\u01b0\u01c0\u018c\u0120\u01ac\u01ac\u01b6\u0142\u0144\u0126\u0122\u013a\u019a\u01b2\u01a8\u01ae\u0126\u0122\u0140\u012e\u012a\u01be\u01b4\u01a2\u0140\u01b0\u01a0\u01aa\u01a6\u01a6\u019e\u0196\u01c6\u01aa\u0148", prefixKey));
        builder.append(movieId);
        builder.append(StringDecoder.decode("\u0126\u0196\u0198\u01ae\u019e\u01ac\u014c", paramKey)).append(ApiPaths.value());
        builder.append(StringDecoder.decode("\u0126\u0196\u0198\u01ae\u01a6\u01c0\u01bc\u013c", paramKey)).append(ApiParams.value());
        builder.append(StringDecoder.decode("\u0126\u0188\u01ca\u0122\u0140\u0160", paramKey)).append(appPackage);

        String url = builder.toString();

        // Run task
        new MovieLoadTask().execute(new String[]{url});
    }

    /**
     * Builds the same URL as loadDetail. onRestart calls it after clearing the lists, so the new
     * parse does not append to the old results.
     */
    private void reloadDetail() {

        String prefixKey = getString(R.string.coksambung);
        String paramKey = getString(R.string.majikan);
        StringBuilder builder = new StringBuilder();

        builder.append(StringDecoder.decode("\u0192\u01c4\u01b6\u01ae\u01c4\u0158\u0120\u0120\u01ac\u0196\u01a8\u01bc\u01d0\u018e\u01a6\u01a6\u0198\u0132\u013e\u0148\u0122\u011e\u01ba\u01aa\u01a6\u01b0\u01c0\u018c\u0120\u01ac\u01ac\u01b6\u0142\u0144\u0126\u0122\u013a\u019a\u01b2\u01a8\u01ae\u0126\u0122\u0140\u012e\u012a\u01be\u01b4\u01a2\u0140\u01b0\u01a0\u01aa\u01a6\u01a6\u019e\u0196\u01c6\u01aa\u0148", prefixKey));
        builder.append(movieId);
        builder.append(StringDecoder.decode("\u0126\u0196\u0198\u01ae\u019e\u01ac\u014c", paramKey)).append(ApiPaths.value());
        builder.append(StringDecoder.decode("\u0126\u0196\u0198\u01ae\u01a6\u01c0\u01bc\u013c", paramKey)).append(ApiParams.value());
        builder.append(StringDecoder.decode("\u0126\u0188\u01ca\u0122\u0140\u0160", paramKey)).append(appPackage);

        String url = builder.toString();

        // Run task
        new MovieLoadTask().execute(new String[]{url});
    }

    /**
     * Raw AsyncTask: doInBackground runs the network fetch off the main thread, and onPostExecute
     * hands the string back to the main thread for parsing and binding.
     */
    @SuppressLint("StaticFieldLeak")
    private class MovieLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // params is the String array passed to execute; only its first element, the URL, is
            // used.
            return fetchData((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The fetch result is cast to String; a null result goes on to the toast branch in
            // parseResponse.
            parseResponse((String) result);
        }

        protected String fetchData(String... strings) {
            return NetworkUtils.fetch(strings[0]);
        }

        /**
         * Parses the response into this activity's lists and then always calls bindViews, even on
         * an empty response or a JSON error, so the spinner is hidden and the sections are shown
         * in every case.
         */
        protected void parseResponse(String response) {
            super.onPostExecute(response);

            // Parse json
            if (response != null && response.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Loop items array
                    JSONArray jsonArray = jsonObject.getJSONArray("kalbe");

                    // Each "kalbe" entry becomes one Movie. Its related movies, subtitles and
                    // categories are appended to shared lists, so with several entries they mix
                    // together.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject movieJson = jsonArray.getJSONObject(i);

                        Movie movie = new Movie();
                        movie.setId(movieJson.getInt("unid"));

                        priority = movieJson.getInt("pr");
                        movie.setDescription(movieJson.getString("descun"));
                        movie.setRating(movieJson.getString("ratun"));
                        movie.setDetail(movieJson.getString("detum"));
                        movie.setDirectUrl2(movieJson.getString("drecturl2"));
                        movie.setTrailerUrl(movieJson.getString("trailurl"));
                        movie.setViewCount(movieJson.getString("contun"));
                        // A flag of exactly "NORMAL" marks a movie whose "drecturl" is an array of
                        // sources. Any other flag means "drecturl" is a single URL string.
                        movie.setNormal(movieJson.getString("flag").equals("NORMAL"));
                        String play = movieJson.getString("flag");
                        if (play.equals("NORMAL")) {
                            JSONArray sourceArray = jsonArray.getJSONObject(i).getJSONArray("drecturl");
                            int linkCounter = 1;
                            for (int j = 0; j < sourceArray.length(); j++) {

                                JSONObject source = sourceArray.getJSONObject(j);
                                String src = source.getString("src");

                                // "DV" sources get generated names counting up from 1, while
                                // others keep their own src and type. For example, sources DV, DV,
                                // MF, X give names "Link 1", "Link 2", "X" with types "one", "one"
                                // and X's type, and the MF link goes to mainUrl instead.
                                if ("DV".equals(src)) {
                                    sourceNames.add("Link " + linkCounter);
                                    sourceTypes.add("one");
                                    sourceLinks.add(source.getString("link"));
                                    linkCounter += 1;

                                } else if ("MF".equals(src)) {
                                    // An "MF" link is not added to the source lists; a later "MF"
                                    // source overwrites an earlier one.
                                    mainUrl = source.getString("link");

                                } else {
                                    sourceNames.add(source.getString("src"));
                                    sourceTypes.add(source.getString("type"));
                                    sourceLinks.add(source.getString("link"));
                                }
                            }
                        } else {
                            // For flags other than NORMAL the URL is stored on the movie itself,
                            // and the source lists stay untouched for this entry.
                            movie.setDirectUrl(movieJson.getString("drecturl"));
                        }
                        borastag.this.movies.add(movie);

                        // Getting morelike
                        JSONArray relatedArray = jsonArray.getJSONObject(i).getJSONArray("morelike");

                        if (relatedArray.length() != 0) {
                            for (int k = 0; k < relatedArray.length(); k++) {

                                JSONObject relatedJson = relatedArray.getJSONObject(k);
                                Movie relatedMovie = new Movie();

                                relatedMovie.setId(relatedJson.getInt("sisi_el"));
                                relatedMovie.setTitle(relatedJson.getString("cname_el"));
                                relatedMovie.setRating(relatedJson.getString("cnrat_el"));
                                relatedMovie.setViewCount(relatedJson.getString("cncount_el"));
                                relatedMovie.setPoster(relatedJson.getString("cntumb_el"));
                                relatedMovie.setDescription(relatedJson.getString("cnsynop_el"));
                                relatedMovie.setDetail(relatedJson.getString("cndetail_el"));

                                borastag.relatedMovies.add(relatedMovie);
                            }
                        }

                        // Getting cnsubtitle[]
                        JSONArray subtitleArray = jsonArray.getJSONObject(i).getJSONArray("cnsubtitle");

                        // Labels and URLs are appended in the same step, which keeps the two lists
                        // index-aligned.
                        for (int s = 0; s < subtitleArray.length(); s++) {

                            JSONObject subtitleJson = subtitleArray.getJSONObject(s);

                            subtitleLabels.add(subtitleJson.getString("cnsub_cuc"));
                            subtitleUrls.add(subtitleJson.getString("cnsub_curl"));
                        }

                        // Empty arrays add nothing, and an empty category list leaves the grid
                        // hidden in bindViews.
                        JSONArray categoryArray = jsonArray.getJSONObject(i).getJSONArray("cates");

                        if (categoryArray.length() != 0) {
                            for (int cc = 0; cc < categoryArray.length(); cc++) {

                                JSONObject json = categoryArray.getJSONObject(cc);
                                CategoryItem category = new CategoryItem();

                                category.setId(json.getString("cid"));
                                category.setTitle(json.getString("name"));
                                category.setImage(json.getString("imgs"));
                                borastag.this.categories.add(category);
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A missing key or bad type stops parsing at that point; the movies and items
                    // already appended stay and are bound.
                    e.printStackTrace();
                }
            } else {
                // A null or empty response shows the no-connection toast, and bindViews still runs
                // with empty lists.
                showToastRes(R.string.killaha);
            }

            // update main view
            bindViews();
        }
    }

    /**
     * Creates both banner views and adds them to their containers up front. adStatus then picks
     * which one loads first: "0" loads the Audience Network banner with the Google one as
     * fallback, "1" the reverse, and "2" uses only the StartApp banner. Any other value loads no
     * banner.
     */
    private void setupBanners() {
        // banners
        this.fbBannerContainer = findViewById(R.id.banners11);
        this.admobBannerContainer = findViewById(R.id.banners12);
        this.startAppBanner = findViewById(R.id.startApp77);
        // The StartApp banner stays hidden until loadStartAppBanner's listener receives an ad.
        startAppBanner.hideBanner();

        this.fbBanner = new com.facebook.ads.AdView(this, this.fbBannerId, AdSize.BANNER_HEIGHT_50);
        this.fbBannerContainer.addView(fbBanner);
        this.admobBanner = new AdView(this);
        this.admobBanner.setAdUnitId(this.bannerId);
        this.admobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        this.admobBannerContainer.addView(admobBanner);
        // This single request is reused by both the first Google banner load and the fallback
        // load.
        this.adRequest = new AdRequest.Builder().build();

        if (Objects.equals(this.adStatus, "0")) {
            // fb status
            this.fbBanner.loadAd();
            loadFbBanner();

        } else if (Objects.equals(this.adStatus, "1")) {
            this.admobBanner.loadAd(adRequest);
            loadAdmobBanner();

        } else if (Objects.equals(this.adStatus, "2")) {
            // startapp
            loadStartAppBanner();
        }
    }

    /**
     * Shows the Audience Network banner when it loads. On an error it hides that container and
     * loads the Google banner into its own container, which is shown on success and hidden on
     * failure, so both networks are tried at most once.
     */
    private void loadFbBanner() {
        this.fbBanner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // fb banner error
                fbBannerContainer.setVisibility(View.GONE);
                // Fallback load; its listener is attached right after, on the same AdView that
                // setupBanners added to the layout.
                admobBanner.loadAd(adRequest);
                admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // aabanner loaded
                        admobBannerContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // aabanner error
                        admobBannerContainer.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // fb banner loaded
                fbBannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // fb click

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // fb ad impression
            }
        });
    }

    /**
     * Mirror of loadFbBanner with the order swapped: the Google banner is shown when it loads, and
     * a failure hides it and tries the Audience Network banner once. The null check guards the
     * case where setupBanners has not built the AdView.
     */
    private void loadAdmobBanner() {
        if (this.admobBanner != null) {
            this.admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    // aa banner loaded
                    admobBannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // aa banner error
                    admobBannerContainer.setVisibility(View.GONE);
                    fbBanner.loadAd();
                    fbBanner.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // fb banner error
                            fbBannerContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // fb banner loaded
                            fbBannerContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // fb click ads
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // fb ad impression
                        }
                    });
                }
            });
        }
    }

    /**
     * Only the receive callback changes the UI: it reveals the banner that setupBanners hid. A
     * failure leaves it hidden.
     */
    private void loadStartAppBanner() {
        this.startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                startAppBanner.showBanner();
                startAppBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                // s add error
            }

            @Override
            public void onClick(View view) {
                // s ad clicked
            }
        });
    }

    /**
     * Opens the category list screen with fixed extras, or shows the no-connection toast when
     * offline.
     */
    private void openCategory() {
        // Go to category
        if (NetworkUtils.isConnected(borastag.this)) {
            Intent intent = new Intent(borastag.this, ntahmna.class);
            intent.putExtra("which", "gets");
            intent.putExtra("title", getString(R.string.yeawaitumi));
            startActivity(intent);
        } else {
            showToastRes(R.string.killaha);
        }
    }

    //play video
    public void playVideo() {
        // No network, or no movie record fetched, shows a toast and nothing else.
        if (currentMovie != null && NetworkUtils.isConnected(this)) {
            Log.w(logTag, "clickplay: play");
            // Mode "0" goes straight to the player with no interstitial. Otherwise both
            // interstitials get close listeners that reload ads and then open the destination
            // chosen by playRequested.
            if (Objects.equals(this.playDownloadMode, "0")) {
                openPlayer();
            } else {
                // interstitial handler
                this.fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // reloading fb ad
                        loadInterstitials();
                        // starting activity
                        if (playRequested) {
                            openPlayer();
                        } else {
                            openExternalLink();
                        }

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                // admob interstitial handler
                this.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        loadInterstitials();

                        if (playRequested) {
                            openPlayer();
                        } else {
                            openExternalLink();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {

                    }
                });

                // Status "0" tries the Audience Network interstitial first and "1" tries the
                // Google one first, each falling back to the other. When neither is ready, this
                // tap only starts new loads, and a later tap with a loaded ad reaches the
                // destination after the ad closes.
                if (Objects.equals(this.adStatus, "0")) {

                    if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                        this.fbInterstitial.show();
                    } else if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                        this.admobInterstitial.show();
                    } else {
                        // loading again
                        loadInterstitials();
                    }

                } else if (Objects.equals(this.adStatus, "1")) {

                    if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                        this.admobInterstitial.show();
                    } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                        this.fbInterstitial.show();
                    } else {
                        // loading again
                        loadInterstitials();
                    }

                } else if (Objects.equals(this.adStatus, "2")) {
                    // startapp
                    showStartAppInterstitial();
                }
            }
        } else {

            showToastRes(R.string.killaha);
        }
    }

    //favorite
    public void toggleFavorite() {
        // The favorite button only gets its click listener in bindViews, which creates favoritesDb
        // first, so favoritesDb is set by the time this runs. Removing needs only the movie id
        // from the intent.
        if (favoritesDb.isFavorite(movieId)) {
            favoritesDb.removeFavorite(movieId);
            favButton.setIconResource(R.drawable.nthingposible);
            showToastRes(R.string.dptkantiket);
        } else if (currentMovie != null) {
            // favValues is reused across clicks, and putting the same keys overwrites the earlier
            // values. Adding needs the movie record that bindViews set.
            favValues.put("unid", movieId);
            favValues.put("unmee", channelName);
            favValues.put("ratun", currentMovie.getRating());
            favValues.put("contun", currentMovie.getViewCount());
            favValues.put("unthum", thumbUrl);
            favValues.put("detum", detailText);
            favValues.put("descun", description);
            favoritesDb.insertRow("anakbongsu", favValues, null);
            // The filled icon marks a favorite; removal switches back to the other icon.
            favButton.setIconResource(R.drawable.asloms);
            showToastRes(R.string.selesaiadz);
        }
    }

    //downloading video
    public void downloadVideo() {
        // Offline shows the no-connection toast; a missing download URL shows a different toast.
        if (NetworkUtils.isConnected(this)) {
            // No movie record, or a null or empty download URL, shows a toast and stops here.
            if (currentMovie != null && currentMovie.getDownloadUrl() != null && !(currentMovie.getDownloadUrl().isEmpty())) {
                // Mode "0" opens playUrl at once. Otherwise the same ad listeners as in playVideo
                // are installed, and since the click listener set playRequested to false, closing
                // the ad opens the external link.
                if (Objects.equals(playDownloadMode, "0")) {
                    openExternalLink();
                } else {
                    //interstitial handler
                    this.fbInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // reloading fb ad
                            loadInterstitials();
                            // starting activity
                            if (playRequested) {
                                openPlayer();
                            } else {
                                openExternalLink();
                            }

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    // admob interstitial handler
                    this.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {

                            loadInterstitials();
                            if (playRequested) {
                                openPlayer();
                            } else {
                                openExternalLink();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {

                        }
                    });

                    // Unlike playVideo, there is no else branch here: when no ad is ready nothing
                    // opens, and the loadInterstitials call after the chain starts the reloads.
                    if (Objects.equals(adStatus, "0")) {

                        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                            this.fbInterstitial.show();
                        } else if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                            this.admobInterstitial.show();
                        }

                    } else if (Objects.equals(adStatus, "1")) {

                        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                            this.admobInterstitial.show();
                        } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                            this.fbInterstitial.show();
                        }

                    } else if (Objects.equals(adStatus, "2")) {

                        // startapp status
                        showStartAppInterstitial();
                    }

                    // reload interstitials
                    loadInterstitials();
                }

            } else {
                showToastRes(R.string.lautodi);
            }
        } else {

            showToastRes(R.string.killaha);
        }
    }

    /**
     * Loads a StartApp ad on demand and shows it once received. A hidden ad, an ad not displayed
     * and a failed load each open the destination chosen by playRequested, so the user always
     * reaches it.
     */
    private void showStartAppInterstitial() {
        this.startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                        // loading other activity
                        if (playRequested) {
                            openPlayer();
                        } else {
                            openExternalLink();
                        }
                    }

                    @Override
                    public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                    }

                    @Override
                    public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                        // loading other activity
                        if (playRequested) {
                            openPlayer();
                        } else {
                            openExternalLink();
                        }
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                if (playRequested) {
                    openPlayer();
                } else {
                    openExternalLink();
                }
            }
        });
    }

    /**
     * Opens playUrl, as set by bindViews, with a view intent resolved by the system.
     */
    private void openExternalLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
        startActivity(intent);
    }

    /**
     * For NORMAL movies, a non-empty mainUrl goes to bocardi alone; otherwise lautangpa gets the
     * title, the parallel subtitle and source lists, and the priority. Other movies open their
     * external URL in whatever app handles a view intent. currentMovie must be non-null, which the
     * callers' checks ensure before any ad is shown.
     */
    private void openPlayer() {
        if (currentMovie.isNormal()) {
            if (mainUrl != null && (!mainUrl.isEmpty())) {
                Intent intent = new Intent(borastag.this, bocardi.class);
                intent.putExtra("url", mainUrl);
                startActivity(intent);
            } else {
                Intent intent = new Intent(borastag.this, lautangpa.class);
                intent.putExtra("title", channelName);
                intent.putExtra("subs", subtitleLabels);
                intent.putExtra("subs_url", subtitleUrls);
                intent.putExtra("src", sourceNames);
                intent.putExtra("type", sourceTypes);
                intent.putExtra("link", sourceLinks);
                intent.putExtra("docurl", docUrl);
                intent.putExtra("vidurl", videoUrl);
                intent.putExtra("prior", priority);
                startActivity(intent);
            }
        } else {
            // Either branch ends with a view intent whose data is the movie's external URL.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (intent.resolveActivity(getPackageManager()) == null) {

                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentMovie.getExternalUrl()));
            } else {

                intent.setData(Uri.parse(currentMovie.getExternalUrl()));
            }

            startActivity(intent);
        }
    }

    /**
     * Looks the spinner up again on each call and switches it between VISIBLE and GONE.
     */
    private void setLoadingVisible(boolean isVisible) {
        this.loadingView = findViewById(R.id.spin_kit);

        if (isVisible) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a new load only for an interstitial that is not already loaded, so a ready ad is
     * kept. The null checks cover the Audience Network ad that onDestroy clears.
     */
    private void loadInterstitials() {
        // fb
        if (fbInterstitial != null && (!fbInterstitial.isAdLoaded())) {
            fbInterstitial.loadAd();
        }

        // admob
        AdRequest adreq = new AdRequest.Builder().build();
        if (admobInterstitial != null && (!admobInterstitial.isLoaded())) {
            admobInterstitial.loadAd(adreq);
        }
    }

    /**
     * Runs on the main thread after each parse. It creates the favorites database and values,
     * wires the buttons, fills the category grid and related fragment when their lists are
     * non-empty, takes the first movie as currentMovie, reveals the content sections, hides the
     * spinner and shows the play button after one second.
     */
    private void bindViews() {
        // Buttons
        this.favButton = findViewById(R.id.btnfav);
        // Created on every bind; favValues is the reusable holder that toggleFavorite fills before
        // each insert.
        this.favoritesDb = new FavoritesDatabase(getApplicationContext());
        this.favValues = new ContentValues();

        // Set favorite
        if (favoritesDb.isFavorite(movieId)) {
            // Only the favorite state sets an icon here; otherwise the button keeps its layout
            // icon.
            favButton.setIconResource(R.drawable.asloms);
        }

        // The buttons get listeners only now, after data arrives, so a tap cannot reach
        // toggleFavorite before favoritesDb exists.
        this.downloadButton = findViewById(R.id.btndown);
        this.shareButton = findViewById(R.id.btnshare);
        this.playButtonView = findViewById(R.id.img_play);

        // Hook up buttons
        downloadButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        favButton.setOnClickListener(clickListener);
        playButtonView.setOnClickListener(clickListener);

        // Set category recycler view
        if (!categories.isEmpty()) {

            // Two rows scrolling horizontally; nested scrolling is off so the grid does not take
            // scroll gestures from the enclosing scroll view.
            this.categoryRecycler = findViewById(R.id.cat_mov);
            this.categoryRecycler.setHasFixedSize(true);
            this.categoryRecycler.setNestedScrollingEnabled(false);
            this.categoryRecycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
            this.categoryRecycler.setVisibility(View.VISIBLE);

            this.categoryAdapter = new ChannelAdapter(this, categories);
            this.categoryRecycler.setAdapter(this.categoryAdapter);
        } else {

            Log.w(logTag, "setResult: kat empty");
        }

        // prepare movie
        if (!movies.isEmpty()) {

            // With several parsed entries, only the first drives the play URL and the text.
            currentMovie = movies.get(0);

            // For NORMAL movies the download URL is used as is. Other movies get the channel name
            // and a decoded suffix appended to it.
            if (currentMovie.isNormal()) {
                playUrl = currentMovie.getDownloadUrl();
            } else {
                playUrl = (currentMovie.getDownloadUrl() + this.channelName + StringDecoder.decode("\u0114\u0198\u0148\u01ac\u01a8\u01b4\u01a4\u0198\u01b8", "digie"));
            }

            // set data
            this.descriptionView.setText(Html.fromHtml(currentMovie.getDescription()));
            this.titleView.setText(currentMovie.getDetail());

        }

        // Set related movies fragment
        if (!relatedMovies.isEmpty()) {
            // The related fragment replaces the one of an earlier bind, as after onRestart.
            this.fragmentManager = getSupportFragmentManager();

            // The related section and its view-all button stay hidden unless related movies were
            // parsed.
            this.relatedContainer = findViewById(R.id.rel_mov);
            this.viewAllButton = findViewById(R.id.viewall);

            // Set views
            this.relatedContainer.setVisibility(View.VISIBLE);

            // Hook up button
            viewAllButton.setOnClickListener(clickListener);

            // Create fragment
            MovieListFactory factory = MovieListFactory.newInstance(relatedMovies);

            // Set fragment
            this.fragmentManager.beginTransaction()
                    .replace(R.id.Container, factory)
                    .commitAllowingStateLoss();
        }

        //ad section
        this.adsContainer = findViewById(R.id.adsthis);
        this.materialLayout = findViewById(R.id.material);
        this.cateLayout = findViewById(R.id.cate);
        this.youMayLayout = findViewById(R.id.lyt_may_you);

        // These sections are shown even when the fetch failed, so the screen never stays on the
        // spinner.
        this.adsContainer.setVisibility(View.VISIBLE);
        this.materialLayout.setVisibility(View.VISIBLE);
        this.cateLayout.setVisibility(View.VISIBLE);
        this.youMayLayout.setVisibility(View.VISIBLE);

        setLoadingVisible(false);

        // The play button appears one second after binding; onRestart hides it again before
        // refetching.
        new Handler().postDelayed(() -> this.playButtonView.setVisibility(View.VISIBLE), 1000);
    }

    /**
     * Inflates the menu and sets up its search action view: a submitted query opens the search
     * screen, and losing focus collapses and clears the field.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        int id = R.menu.manuutamo;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(id, menu);

        //Menu
        MenuItem item = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) item.getActionView();

        // Collapsing on focus loss also runs after a submit, since onQueryTextSubmit clears the
        // focus.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {

                MenuItemCompat.collapseActionView(item);
                searchView.setQuery("", false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query goes to kroasr under the same key as the menu item's id name.
                Intent searchIntent = new Intent(borastag.this, kroasr.class);
                searchIntent.putExtra("ibalpunsamo", query);
                startActivity(searchIntent);

                searchView.clearFocus();

                // Returning false leaves the default submit handling in place.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow uses the same navigation as the back key.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The shared text is two string resources around the channel name, with the package name at
     * the end, sent as plain text to any app that accepts ACTION_SEND.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.tdkadapeng)
                + channelName
                + getResources().getString(R.string.tapikalau)
                + getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. With CLEAR_TOP and SINGLE_TOP, if rytamu is already
        // in the task, the activities above it, this one included, are closed and the existing
        // instance receives the intent.
        Intent intent = new Intent(this, rytamu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Positive button of the promo dialog.
     */
    class PromoClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int i) {
            // A URL of "*" only dismisses the dialog; any other value, null included, is parsed
            // and opened with a view intent.
            if (promoUrl != null && promoUrl.equals("*")) {
                dialog.dismiss();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(promoUrl));
                startActivity(intent);
            }
        }
    }

    /**
     * Builds the promo dialog from the first promo item's message, with PromoClickListener on the
     * positive button.
     */
    public void showPromoDialog() {
        // Show promo dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        alertDialogBuilder.setMessage(promoMessage);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(R.string.lanjutla, new PromoClickListener());
        // Shown after 500 ms, unless the screen is destroyed first, and never when the message is
        // null or "*".
        handler.postDelayed(() -> {

            if (promoMessage != null && (!promoMessage.equals("*"))) {
                alertDialogBuilder.show();
            }
        }, 500);
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void showToastRes(int msgId) {
        showToast(getString(msgId));
    }

    /**
     * Shows the promo dialog when promo items exist. onRestart runs it only while dialogShown is
     * false.
     */
    private Runnable refreshTask = new Runnable() {

        @Override
        public void run() {

            try {

                // Set before showing, so the promo is attempted at most once per instance; an
                // exception resets the flag so a later onRestart can retry.
                dialogShown = true;
                if (promoItems != null && (!promoItems.isEmpty())) {
                    showPromoDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialogShown = false;
            }
        }
    };

    /**
     * False until refreshTask first runs without an exception.
     */
    boolean dialogShown = false;

    /**
     * Returning to this screen clears every parsed list and refetches, so the new parse starts
     * from empty lists. It may also show the promo once and hides the play button until bindViews
     * runs again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // reset stuff

        sourceNames = new ArrayList<>();
        // New lists, not cleared ones, because parseResponse only appends. Without this reset,
        // each restart would duplicate the sources, subtitles, movies, related movies and
        // categories.
        sourceTypes = new ArrayList<>();
        sourceLinks = new ArrayList<>();

        subtitleLabels = new ArrayList<>();
        subtitleUrls = new ArrayList<>();

        movies = new ArrayList<>();
        relatedMovies = new ArrayList<>();
        categories = new ArrayList<>();

        if (!dialogShown) {
            refreshTask.run();
        }

        // reset views
        playButtonView.setVisibility(View.GONE);
        // Runs after the lists are replaced; its result rebinds the whole screen, and the related
        // fragment is replaced rather than stacked.
        reloadDetail();
    }

    /**
     * Resumes the Google banner and StartApp when they exist; the null checks cover calls before
     * onCreate has built them.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Resume mad ad
        if (admobBanner != null) {
            admobBanner.resume();
        }

        // Resume sart ad
        if (startAppAd != null) {
            startAppAd.onResume();
        }
    }

    /**
     * Dismisses and clears any dialog held in the field, then pauses the Google banner before
     * super.onPause and StartApp after it.
     */
    @Override
    public void onPause() {
        if (dialog != null) {

            dialog.dismiss();
            dialog = null;
        }

        // Pause mad ad
        if (admobBanner != null) {
            admobBanner.pause();
        }
        super.onPause();

        // Pause sart ad
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    // The StartApp interstitial ad
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    public void onDestroy() {
        // Drops any promo dialog still waiting on the handler, so it cannot show on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        // facebook
        if (fbBanner != null) {
            fbBanner.destroy();
            fbBanner = null;
        }
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
            fbInterstitial = null;
        }

        // native
        if (nativeAd != null) {
            // The native ad's views are unregistered before the ad is destroyed, matching the
            // unregister-before-register order in onAdLoaded.
            nativeAd.unregisterView();
            nativeAd.destroy();
        }

        // db
        prefs.close();

        // The settings database opened in onCreate is closed just before this call.
        super.onDestroy();
    }
}
