/*
 * Shows a grid of movies for one item whose id and name arrive as the "Id" and "name" intent
 * extras, always fetched over the network. onCreate reads the extras and ad settings, builds the
 * grid, sets up banners, then starts ItemLoadTask with a URL built around the id. The task turns
 * the loading state on before the fetch and off after it, parses the JSON array into movies, and
 * hands them to showMovies. Search submissions open kroasr, and back or up returns to rytamu.
 */
package com.quatato.watch.hot.film;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.qualelia.model.Movie;
import com.qualelia.storage.SettingsDatabase;
import com.qualelia.ui.ListMovieAdapter;
import com.qualelia.util.StringDecoder;
import com.qualelia.util.NetworkUtils;
import com.qualelia.util.SpacingDecoration;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class nyacitamu extends AppCompatActivity {

    /**
     * The "Id" extra, joined into the request URL as text. It is null if the extra is absent.
     */
    String itemId;
    String itemName;
    ArrayList<Movie> movies;
    ListMovieAdapter adapter;
    public RecyclerView movieList;
    private boolean isLoading = true;
    private ProgressBar progressBar;
    private LinearLayout emptyView;
    SettingsDatabase settings;
    String adMobBannerId;
    String fbBannerId;
    String appId;
    /**
     * Holds the same ad selector as a plain instance field: "0" tries Facebook first, "1" tries
     * AdMob first, and any other value loads no banner.
     */
    String adStatus;
    private LinearLayout fbBannerContainer;
    private LinearLayout adMobBannerContainer;
    private com.facebook.ads.AdView fbAdView;
    private AdRequest adRequest;
    private com.google.android.gms.ads.AdView adMobBanner;
    public static String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nonanlapan);

        Intent intent = getIntent();
        itemId = intent.getStringExtra("Id");
        itemName = intent.getStringExtra("name");

        settings = new SettingsDatabase(nyacitamu.this);
        adMobBannerId = settings.getValue("BANNER");
        fbBannerId = settings.getValue("BANNERFB");
        appId = settings.getValue("ID");
        adStatus = settings.getValue("STATUS");
        packageName = getApplicationContext().getPackageName();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The name extra becomes the title whenever an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(itemName);
        }

        movies = new ArrayList<>();

        emptyView = (LinearLayout) findViewById(R.id.lyt_not_found);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        movieList = (RecyclerView) findViewById(R.id.vertical_courses_list);
        // The column count comes from an integer resource, so it can differ between screen
        // configurations.
        int columns = getResources().getInteger(R.integer.number_col);
        movieList.setHasFixedSize(true);
        movieList.setLayoutManager(new GridLayoutManager(this, columns));
        RecyclerView.ItemDecoration itemDecoration =
                new SpacingDecoration(this, R.dimen.offsets);
        movieList.addItemDecoration(itemDecoration);

        // setupAds must run after the settings reads above, since it uses both banner ids and
        // adStatus.
        setupAds();
        // The URL is joined from decoded segments, each decoded with a key taken from a string
        // resource, around itemId, ApiPaths.value(), ApiParams.value() and the package name.
        // Loading is turned on by the task's onPreExecute, not here.
        new ItemLoadTask().execute(StringDecoder.decode("\u0192\u01c4\u01b6\u01ae\u01c4\u0158\u0120\u0120\u01ac\u0196\u01a8\u01bc\u01d0\u018e\u01a6\u01a6\u0198\u0132\u013e\u0148\u0122\u011e\u01ba\u01aa\u01a6\u01b0\u01c0\u018c\u0120\u01ac\u01ac\u01b6\u0142\u0144\u0126\u0122\u013a\u019a\u01b2\u01a8\u01ae\u0126\u0122\u0140\u012e\u012a\u01be\u01b4\u01a2\u0140\u01ce\u01ac\u01b8\u01c2\u01b6\u018a\u013c", getString(R.string.coksambung))
                + itemId + StringDecoder.decode("\u0126\u0196\u0198\u01ae\u019e\u01ac\u014c", getString(R.string.majikan)) + ApiPaths.value() + StringDecoder.decode("\u0126\u0196\u0198\u01ae\u01a6\u01c0\u01bc\u013c", getString(R.string.majikan)) + ApiParams.value()
                + StringDecoder.decode("\u0126\u0188\u01ca\u0122\u0140\u0160", getString(R.string.majikan)) + packageName);

    }

    /**
     * Both banner views are always created and attached. adStatus picks which one loads first, and
     * its listener loads the other one on failure. A single AdRequest is reused for every AdMob
     * load.
     */
    private void setupAds() {
        fbBannerContainer = findViewById(R.id.bannerss);
        fbAdView = new AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_50);
        fbBannerContainer.addView(fbAdView);

        adMobBannerContainer = findViewById(R.id.bannerss2);
        adMobBanner = new com.google.android.gms.ads.AdView(this);
        adMobBanner.setAdUnitId(adMobBannerId);
        adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adMobBannerContainer.addView(adMobBanner);

        adRequest = new AdRequest.Builder().build();

        if (Objects.equals(adStatus, "0")) {
            fbAdView.loadAd();
            setupFacebookAdListener();
        } else if (Objects.equals(adStatus, "1")) {
            adMobBanner.loadAd(adRequest);
            setupAdMobAdListener();
        }

    }

    // Falls back to the AdMob banner when the Facebook banner fails.
    private void setupFacebookAdListener() {
        fbAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                fbBannerContainer.setVisibility(View.GONE);
                // The AdMob listener is attached only after the Facebook failure. It just shows or
                // hides its container and tries nothing further.
                adMobBanner.loadAd(adRequest);

                adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adMobBannerContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        adMobBannerContainer.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                fbBannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    // Falls back to the Facebook banner when the AdMob banner fails.
    private void setupAdMobAdListener() {
        if (adMobBanner != null) {
            // setupAds assigns adMobBanner before this runs, so this check passes on that path.
            adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    adMobBannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    adMobBannerContainer.setVisibility(View.GONE);
                    // The Facebook fallback is tried once, and on error it only hides its own
                    // container. This keeps the two banners from retrying each other.
                    fbAdView.loadAd();
                    fbAdView.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            fbBannerContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            fbBannerContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                }
            });
        }
    }

    /**
     * Does not touch the loading state, because parseResponse turns it off before calling here. An
     * empty movies list shows the not-found view.
     */
    private void showMovies() {
        adapter = new ListMovieAdapter(this, movies);
        movieList.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.manuutamo, menu);

        final MenuItem searchItem = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Losing focus collapses the search action view and clears the query without submitting
        // it.
        searchView.setOnQueryTextFocusChangeListener((view, b) -> {
            if (!b) {
                MenuItemCompat.collapseActionView(searchItem);
                searchView.setQuery("",false);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Opens kroasr with the query under the "ibalpunsamo" extra. Returning false keeps
                // the SearchView's default submit handling.
                Intent intent = new Intent(nyacitamu.this, kroasr.class);
                intent.putExtra("ibalpunsamo",query);
                startActivity(intent);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loading hides the grid and the empty view. Leaving it shows the grid and leaves the empty
     * view to the caller.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            movieList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            movieList.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow behaves exactly like the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {
        // Instead of the default back behaviour, this starts rytamu with CLEAR_TOP and SINGLE_TOP.
        // An existing rytamu in the task is reused, and the activities above it, this one
        // included, are finished.
        Intent intent = new Intent(nyacitamu.this, rytamu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        // The AdMob banner is paused before super.onPause and resumed after super.onResume.
        if (adMobBanner != null) {
            adMobBanner.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobBanner != null) {
            adMobBanner.resume();
        }

    }

    @Override
    public void onDestroy() {

        // fbAdView is destroyed and then nulled before super.onDestroy.
        if (fbAdView != null) {
            fbAdView.destroy();
            fbAdView = null;
        }

        super.onDestroy();
    }

    /**
     * As an inner class the task holds this activity, and the lint warning is suppressed. It takes
     * the URL as a String and yields the response body as a String.
     */
    @SuppressLint("StaticFieldLeak")
    private class ItemLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the progress bar is showing and
            // the grid is hidden during the fetch.
            setLoading(true);

        }

        /**
         * Called from doInBackground, so the network fetch runs off the main thread. Only
         * params[0] is used.
         */
        protected String downloadData(String... params) {
            String urlString = params[0];
            return NetworkUtils.fetch(urlString);
        }

        protected void parseResponse(String result) {
            super.onPostExecute(result);
            // Loading is turned off before the result is checked, so the progress bar goes away
            // whether the fetch worked or not.
            setLoading(false);

            // A null or empty body shows only the not-found view, with no dialog and no retry.
            if (result == null || result.length() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                try {
                    // Bad JSON, a missing "kalbe" array, or any element missing one of the seven
                    // keys throws a JSONException and ends the loop. The movies added before that
                    // point remain in the list.
                    JSONObject response = new JSONObject(result);
                    JSONArray data = response.getJSONArray("kalbe");

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        Movie m = new Movie();
                        m.setId(jsonObject.getInt("unid"));
                        m.setTitle(jsonObject.getString("unmee"));
                        m.setRating(jsonObject.getString("ratun"));
                        m.setViewCount(jsonObject.getString("contun"));
                        m.setPoster(jsonObject.getString("unthum"));
                        m.setDescription(jsonObject.getString("descun"));
                        m.setDetail(jsonObject.getString("detum"));
                        movies.add(m);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both a complete and an interrupted parse. If no element was added,
                // the not-found view appears.
                showMovies();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            return downloadData(params);
        }

        @Override
        protected void onPostExecute(String result) {
            parseResponse(result);
        }

    }
}
