/*
 * Shows a grid of movies for one category named by the "which" intent extra, with banner ads and a
 * toolbar search box. onCreate reads the extras and ad settings and builds the grid. It then calls
 * setupAds, turns on the loading state and calls loadMovies. loadMovies either takes a list
 * already held by borastag or persivormuls, or starts CategoryLoadTask to fetch JSON and append
 * parsed movies to the movies field. Successful loads end in showMovies, which hides the progress
 * bar and installs a new ListMovieAdapter. The static fields category, packageName and adStatus
 * are shared by all instances and hold the values from the latest onCreate.
 */
package com.quatato.watch.hot.film;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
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
import com.qualelia.model.Movie;
import com.qualelia.storage.SettingsDatabase;
import com.qualelia.ui.ListMovieAdapter;
import com.qualelia.util.StringDecoder;
import com.qualelia.util.NetworkUtils;
import com.qualelia.util.SpacingDecoration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ntahmna extends AppCompatActivity {

    public RecyclerView movieList;
    SettingsDatabase settings;
    String title;
    String image;
    /**
     * Static, so onCreate reads it as ntahmna.category. It holds the "which" extra and is null
     * when that extra is absent, because getStringExtra returns null for a missing key.
     */
    public static String category;
    /**
     * Either the very list taken from borastag or persivormuls in loadMovies, or the empty list
     * made in onCreate that CategoryLoadTask appends to.
     */
    ArrayList<Movie> movies;
    ListMovieAdapter adapter;
    private LinearLayout fbBannerContainer;
    private LinearLayout adMobBannerContainer;
    private AdView adMobBanner;
    private com.facebook.ads.AdView fbAdView;
    private AdRequest adRequest;
    private LinearLayout emptyView;
    private ProgressBar progressBar;
    String appId;
    String adMobBannerId;
    String fbBannerId;
    public static String packageName;
    /**
     * Selects which banner network loads first. "0" starts with the Facebook banner and "1" with
     * AdMob. Any other value, null included, loads no banner at all.
     */
    public static String adStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nonanlapan);

        Intent intent = getIntent();
        category = intent.getStringExtra("which");
        title = intent.getStringExtra("title");
        image = intent.getStringExtra("image");

        settings = new SettingsDatabase(ntahmna.this);
        adMobBannerId = settings.getValue("BANNER");
        fbBannerId = settings.getValue("BANNERFB");
        appId = settings.getValue("ID");
        // Every value read from settings here may be null. The ad code compares them with
        // Objects.equals or passes them on as ids.
        adStatus = settings.getValue("STATUS");
        packageName = getApplicationContext().getPackageName();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Calls equals on category directly, so category must be non-null here. Only the code
            // "get" keeps the default title; every other code shows the "title" extra.
            if (!ntahmna.category.equals("get")) {
                setTitle(title);
            }
        }

        movies = new ArrayList<>();
        movieList = (RecyclerView) findViewById(R.id.vertical_courses_list);
        emptyView = (LinearLayout) findViewById(R.id.lyt_not_found);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The column count comes from an integer resource, so it can differ between screen
        // configurations.
        int columns = getResources().getInteger(R.integer.number_col);

        movieList.setHasFixedSize(true);
        movieList.setLayoutManager(new GridLayoutManager(this, columns));
        RecyclerView.ItemDecoration itemDecoration =
                new SpacingDecoration(this, R.dimen.offsets);
        movieList.addItemDecoration(itemDecoration);

        setupAds();

        // Must run after the findViewById calls above, because setLoading touches progressBar,
        // movieList and emptyView.
        setLoading(true);
        loadMovies();

    }

    // Known category codes are served from lists already in memory; anything else is fetched.
    private void loadMovies() {
        // Objects.equals lets a null category through, and a null category ends in the fetch
        // branch. Each matching branch assigns the shared list itself rather than a copy, so the
        // grid shows whatever that list holds at this moment.
        if (Objects.equals(category, "gets")) {
            movies = borastag.relatedMovies;
            showMovies();
        } else if (Objects.equals(category, "0001")) {
            movies = persivormuls.listOne;
            showMovies();
        } else if (Objects.equals(category, "0002")) {
            movies = persivormuls.listTwo;
            showMovies();
        } else if (Objects.equals(category, "0003")) {
            movies = persivormuls.listThree;
            showMovies();
        } else if (Objects.equals(category, "0004")) {
            movies = persivormuls.listFour;
            showMovies();
        } else if (Objects.equals(category, "0005")) {
            movies = persivormuls.listFive;
            showMovies();
        } else if (Objects.equals(category, "0006")) {
            movies = persivormuls.listSix;
            showMovies();
        } else if (Objects.equals(category, "0007")) {
            movies = persivormuls.listSeven;
            showMovies();
        } else if (Objects.equals(category, "0008")) {
            movies = persivormuls.listEight;
            showMovies();
        } else {
            // The request URL is joined from decoded segments, each decoded with a key taken from
            // a string resource, around the category, ApiPaths.value(), ApiParams.value() and this
            // app's package name. The result becomes params[0] of the task.
            new CategoryLoadTask().execute(StringDecoder.decode("\u0192\u01c4\u01b6\u01ae\u01c4\u0158\u0120\u0120\u01ac\u0196\u01a8\u01bc\u01d0\u018e\u01a6\u01a6\u0198\u0132\u013e\u0148\u0122\u011e\u01ba\u01aa\u01a6\u01b0\u01c0\u018c\u0120\u01ac\u01ac\u01b6\u0142\u0144\u0126\u0122\u013a\u019a\u01b2\u01a8\u01ae\u0126\u0122\u0140\u012e\u012a\u01be\u01b4\u01a2\u0140\u01ce\u01ac\u01b8\u01c2\u01b6\u018a\u013c", getString(R.string.coksambung))
                    + category + StringDecoder.decode("\u0126\u0196\u0198\u01ae\u019e\u01ac\u014c", getString(R.string.majikan)) + ApiPaths.value() + StringDecoder.decode("\u0126\u0196\u0198\u01ae\u01a6\u01c0\u01bc\u013c", getString(R.string.majikan)) + ApiParams.value()
                    + StringDecoder.decode("\u0126\u0188\u01ca\u0122\u0140\u0160", getString(R.string.majikan)) + packageName);
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out. OK dismisses the dialog and
     * starts this activity again with its original intent and extras.
     */
    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.prob));
        builder.setMessage(getString(R.string.ngeleg));
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            startActivity(getIntent());
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Both banner views are always built and attached to their containers. adStatus only decides
     * which one loads first, and the listener set up for that banner loads the other one if it
     * fails. One AdRequest is built here and reused for every AdMob load.
     */
    private void setupAds() {
        fbBannerContainer = findViewById(R.id.bannerss);
        fbAdView = new com.facebook.ads.AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_50);
        fbBannerContainer.addView(fbAdView);

        adMobBannerContainer = findViewById(R.id.bannerss2);
        adMobBanner = new AdView(this);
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
                // The AdMob listener is attached only after the Facebook banner has failed. It
                // shows or hides the AdMob container and tries nothing further.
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
                // The container is made visible only once a Facebook ad has actually loaded.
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
        // setupAds assigns adMobBanner before calling this method, so this check passes on that
        // path.
        if (adMobBanner != null) {
            adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    adMobBannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    adMobBannerContainer.setVisibility(View.GONE);
                    // The Facebook fallback is tried once, and its listener only hides its own
                    // container on error. It never goes back to AdMob, so the two banners cannot
                    // retry each other in a loop.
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
     * Turns loading off first so the grid is visible, then swaps in a fresh adapter over movies.
     * An empty list, whether the source was empty or parsing added nothing, shows the not-found
     * view instead.
     */
    private void showMovies() {
        setLoading(false);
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
        // When the search box loses focus, the action view collapses and the query is cleared
        // without being submitted.
        searchView.setOnQueryTextFocusChangeListener((view, b) -> {
            if (!b) {
                MenuItemCompat.collapseActionView(searchItem);
                searchView.setQuery("",false);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Opens kroasr with the query under the "ibalpunsamo" extra. Returning false
                // leaves the SearchView's default submit handling in place.
                Intent intent = new Intent(ntahmna.this, kroasr.class);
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
     * Loading hides both the grid and the empty view. Leaving the loading state shows the grid and
     * leaves the empty view for the caller to set.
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
                // The toolbar up arrow takes the same path as the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ntahmna.this, rytamu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        // The AdMob banner follows the activity lifecycle: it is paused before super.onPause and
        // resumed after super.onResume.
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

        // Both ad views are destroyed before super.onDestroy. fbAdView is then nulled so that
        // later null checks skip the destroyed view.
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }

        if (fbAdView != null) {
            fbAdView.destroy();
            fbAdView = null;
        }

        super.onDestroy();
    }

    /**
     * As an inner class the task keeps a reference to this activity, and the lint warning about
     * that is suppressed. It takes the URL as a String and yields the response body as a String.
     */
    @SuppressLint("StaticFieldLeak")
    private class CategoryLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Called from doInBackground, so the fetch runs off the main thread. Only the first
         * parameter is used as the URL.
         */
        protected String downloadData(String... params) {
            String urlString = params[0];
            return NetworkUtils.fetch(urlString);
        }

        /**
         * Called from onPostExecute on the main thread. A null or empty body shows the not-found
         * view and the error dialog, and showMovies is not called. Any other body is parsed so
         * that each element of the "kalbe" array becomes one Movie appended to movies.
         */
        protected void parseResponse(String result) {
            super.onPostExecute(result);
            if (result == null || result.length() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                showErrorDialog();
            } else {
                try {
                    // Bad JSON, a missing "kalbe" array, or a missing key in any element (getInt
                    // and getString throw on absent keys) stops the loop. The Movies added before
                    // that point are kept.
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
                // Runs after both a full parse and a parse failure. For example, if the third
                // element lacks "ratun", the first two movies are still shown.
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
