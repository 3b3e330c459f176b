/*
 * Main screen activity that, on creation, either shows a welcome dialog from remote app info and
 * stops there, or reads ad unit ids and a network preference from a settings store. In the second
 * case it initialises Audience Network and AdMob, loads banners and interstitials, builds the
 * toolbar and navigation drawer, adds the home fragment and later offers a consent dialog. The
 * interstitials, their ids and adStatus are static so the static loadInterstitials and
 * showInterstitial can be called without an instance, but showInterstitial needs onCreate's ad
 * setup to have run. adStatus "0" prefers Audience Network and "1" prefers AdMob, with the other
 * network as fallback. The back key opens an exit dialog, and onDestroy cancels posted work and
 * releases ads and the store.
 */
package com.quatato.watch.hot.film;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.qualelia.model.AppInfo;
import com.qualelia.storage.SettingsDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Objects;

public class rytamu extends android.support.v7.app.AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static so the static interstitial methods can reach them; both are assigned only on the
     * non-welcome path of onCreate.
     */
    static InterstitialAd admobInterstitial;
    static com.facebook.ads.InterstitialAd fbInterstitial;
    private AdRequest adRequest;
    private String fbBannerId;
    private LinearLayout fbBannerContainer;
    private LinearLayout admobBannerContainer;
    private com.google.android.gms.ads.AdView admobBanner;
    private AdView fbBanner;
    private String dialogTitle;
    private String privacyText;
    private String termsText;
    private String linkUrl;
    String dialogMessage;
    private String gdprContent;
    private String adIds;
    /**
     * Read from the settings store in onCreate; adStatus drives both banner and interstitial
     * choice, and any value other than "0" or "1", null included, loads no banner and shows no
     * interstitial.
     */
    static String interstitialAdId;
    static String interstitialFbId;
    static String adStatus;
    private FragmentManager fragmentManager;
    private DrawerLayout drawerLayout;
    String rateUrl;
    private String packageName;

    /**
     * Set only when persivormuls.appInfoList is non-null and non-empty, so the get(0) below cannot
     * hit an empty list; otherwise it stays null.
     */
    public ArrayList<AppInfo> items;

    String admobBannerId, admobAppId;
    SettingsDatabase configStore;
    /**
     * Built when the activity is constructed, so it posts to the main looper; both delayed dialogs
     * go through it so onDestroy can cancel them together.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ntidua);

        // Push setup runs on both paths, before the welcome-dialog branch is chosen.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .init();

        if (persivormuls.appInfoList != null && !persivormuls.appInfoList.isEmpty()) {
            items = persivormuls.appInfoList;
        }

        if (items != null) {
            // Only the first entry is read; dialogTitle and dialogMessage are left null in the
            // fallback branch, which rules out the welcome dialog.
            AppInfo item = items.get(0);
            dialogMessage = item.getDialogMessage();
            dialogTitle = item.getDialogTitle();
            rateUrl = item.getRateUrl();
            linkUrl = item.getLinkUrl();
            gdprContent = item.getGdprContent();
            privacyText = item.getPrivacyText();
            termsText = item.getTermsText();
        } else {
            // Without remote config, the store app's page of this package is rated, and the
            // built-in texts are shown.
            rateUrl = "market://details?id=" + getPackageName();
            gdprContent = getResources().getString(R.string.gdpr_privacy_policy);
            privacyText = getResources().getString(R.string.priv);
            termsText = getResources().getString(R.string.term);
        }
        // A non-empty dialogTitle takes the welcome path, which skips all ad, toolbar, drawer and
        // fragment setup below, so configStore, drawerLayout and fragmentManager stay null there.
        if (dialogTitle != null && !dialogTitle.isEmpty()) {
            showWelcomeDialog();
        } else {
            // A finishing instance sets nothing else up.
            if (getIntent().getBooleanExtra("LOGOUT", false)) { finish(); return; }
            // Each value is fetched by a fixed key, and the banner and interstitial ids must be
            // read before the ads below are created with them.
            configStore = new SettingsDatabase(this);
            adIds = configStore.getValue("IDS");
            admobBannerId = configStore.getValue("BANNER");
            fbBannerId = configStore.getValue("BANNERFB");
            admobAppId = configStore.getValue("ID");
            interstitialAdId = configStore.getValue("INTERSTITIAL");
            interstitialFbId = configStore.getValue("INTERSTITIALFB");
            adStatus = configStore.getValue("STATUS");

            // Audience Network is initialised before its interstitial is constructed.
            AudienceNetworkAds.initialize(this);

            fbInterstitial = new com.facebook.ads.InterstitialAd(this, interstitialFbId);

            // AdMob is initialised with the stored app id before the interstitial gets its unit
            // id.
            MobileAds.initialize(this, admobAppId);
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(interstitialAdId);
            // Starts loading both interstitials, as neither has loaded yet.
            loadInterstitials();

            // Depends on admobBannerId, fbBannerId and adStatus read above.
            setupBanners();

            packageName = getPackageName();
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            fragmentManager = getSupportFragmentManager();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_virhome);
                getSupportActionBar().setHomeButtonEnabled(true);
            }

            NavigationView navigationView = findViewById(R.id.navigation_view);

            drawerLayout = findViewById(R.id.drawer_layout);

            navigationView.setNavigationItemSelectedListener(this);


            // The two string resources are the open and close descriptions the toggle reports; the
            // overridden callbacks only call super.
            android.support.v7.app.ActionBarDrawerToggle actionBarDrawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout , toolbar, R.string.satuisabole, R.string.satuiduobole) {

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }
            };

            // Registering the toggle as listener lets the toolbar indicator follow drawer slides.
            drawerLayout.setDrawerListener(actionBarDrawerToggle);

            // Aligns the indicator with the drawer's current open or closed state.
            actionBarDrawerToggle.syncState();

            com.qualelia.home.HomeFragment homeFragment = new com.qualelia.home.HomeFragment();
            // add, not replace, places the fragment in Container.
            fragmentManager.beginTransaction().add(R.id.Container, homeFragment).commit();
            // The consent dialog is posted 1000 ms after the home fragment is committed; onDestroy
            // drops it if the activity goes first.
            handler.postDelayed(() -> showGdprDialog(R.style.dialogstyle), 1000);

        }

    }


    /**
     * Shown only while the "agreed" flag in the "prefs" file is false; once saved, later calls do
     * nothing. The style argument becomes the window animation, and the dialog is not cancelable,
     * so only the two buttons close it.
     */
    private void showGdprDialog(int style) {
        boolean idRemembered = getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("agreed", false);
        if (!idRemembered) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.gdpr);
            dialog.setCancelable(false);

            // Copied from the dialog's own attributes and widened to full width; applied after the
            // animation is set, before show.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            Log.w("mainactiv", "showCustomDialog: "+gdprContent);
            String dialogText = getResources().getString(R.string.gdpr_privacy_policy);

            WebView myWebView = dialog.findViewById(R.id.zwebView);

            // gdprContent is concatenated as raw HTML.
            String content = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body {font-family: MyFont;color: #ffffff;text-align:left;background: #222222} a{color:#0416B9; text-decoration:none; font-weight:bold;}</style></head><body>" + gdprContent + "</body></html>";


            // The checks run in order and the first match wins; every branch returns true, so the
            // WebView never navigates to the tapped URL itself.
            myWebView.setWebViewClient(new WebViewClient() {
                // Terms, privacy and YouTube links are rendered inside the dialog and not loaded;
                // any other link opens externally.
                @SuppressLint("NewApi")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.contains("/term.html")) {
                        String content = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #222222} a{color:#0416B9; text-decoration:none; font-weight:bold;</style></head><body>" + termsText + "</body></html>";
                        view.loadDataWithBaseURL(null, content, null, null, null);
                    }else if (url.contains("/index.html")) {
                        String content = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #222222} a{color:#0416B9; text-decoration:none; font-weight:bold;</style></head><body>" + privacyText + "</body></html>";
                        view.loadDataWithBaseURL(null, content, null, null, null);
                    }
                    else if (url.contains("youtube.com")){
                        String content = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/DesIcMat.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #222222} a{color:#FFC107; text-decoration:none; font-weight:bold;</style></head><body>" + gdprContent + "</body></html>";
                        view.loadDataWithBaseURL(null, content, null, null, null);
                    }
                    else {
                        // Started from the WebView's context, which belongs to the dialog.
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    return true;
                }
            });
            // The first load uses an explicit UTF-8 MIME type and encoding, unlike the in-dialog
            // reloads above.
            myWebView.loadDataWithBaseURL(null, content,"text/html;charset=UTF-8", "utf-8", null);


            Button agreeButton = dialog.findViewById(R.id.bt_accept);
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving before dismissing means the dialog is skipped on every later call.
                    saveAgreement();
                    dialog.dismiss();
                }
            });

            Button declineButton = dialog.findViewById(R.id.bt_decline);
            declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining saves nothing, so the dialog appears again next time, and finishes
                    // the activity.
                    dialog.dismiss();
                    finish();
                }
            });

            lp.windowAnimations = style;
            dialog.getWindow().setAttributes(lp);
            dialog.show();

        }
    }


    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    private void saveAgreement() {
        SharedPreferences.Editor editor = getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean("agreed", true);
        editor.apply();
    }
    /**
     * Both banners are created and added to their containers whatever adStatus is, but only the
     * preferred one is loaded here; the other loads only as a fallback.
     */
    private void setupBanners() {
        fbBannerContainer = findViewById(R.id.banner1);
        admobBannerContainer = findViewById(R.id.banner2);

        admobBanner = new com.google.android.gms.ads.AdView(this);
        admobBanner.setAdUnitId(admobBannerId);
        admobBanner.setAdSize(AdSize.SMART_BANNER);
        admobBannerContainer.addView(admobBanner);
        // This one request is reused by the AdMob fallback load in setupFbBannerListener.
        adRequest = new AdRequest.Builder().build();

        fbBanner = new AdView(this, fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBannerContainer.addView(fbBanner);

        // "0" loads the Facebook banner first, "1" the AdMob banner; each falls back to the other on failure.
        if (Objects.equals(adStatus, "0")) {
            fbBanner.loadAd();
            setupFbBannerListener();
            Log.w("mainactiv", "fb banner load :" + adStatus);
        } else if (Objects.equals(adStatus, "1")) {
            admobBanner.loadAd(adRequest);
            setupAdmobBannerListener();
            Log.w("mainactiv", "admob banner load :" + adStatus);
        }
    }
    private void setupFbBannerListener() {
        // On error the Audience Network container is hidden and the AdMob banner is loaded with
        // the shared request; its listener only toggles its container, so the fallback goes one
        // step and no further.
        fbBanner.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                fbBannerContainer.setVisibility(View.GONE);
                Log.w("mainactiv", "fail fb banner load :" + adStatus);
                admobBanner.loadAd(adRequest);
                admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        admobBannerContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        admobBannerContainer.setVisibility(View.GONE);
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
    /**
     * Mirror of setupFbBannerListener: an AdMob failure hides its container and loads the Audience
     * Network banner, whose listener only toggles visibility, ending the chain.
     */
    private void setupAdmobBannerListener() {
        if (admobBanner != null) {
            admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    admobBannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    admobBannerContainer.setVisibility(View.GONE);
                    Log.w("mainactiv", "fail admob banner load :" + adStatus);
                    fbBanner.loadAd();
                    fbBanner.setAdListener(new AdListener() {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit dialog and returns true without calling super, so the
        // default back handling does not run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manuutamo, menu);
        final MenuItem menuItem = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        // Losing focus collapses the search action view and clears the query without submitting
        // it.
        searchView.setOnQueryTextFocusChangeListener((view, b) -> {
            if (!b) {
                MenuItemCompat.collapseActionView(menuItem);
                searchView.setQuery("", false);
            }
        });
        searchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                // The query goes to kroasr under the "ibalpunsamo" extra; clearing focus
                // afterwards collapses the view through the focus listener above.
                Intent intent = new Intent(rytamu.this, kroasr.class);
                intent.putExtra("ibalpunsamo", query);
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


    private void shareApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The shared text is a string resource followed directly by the package name.
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.tapikalau) + packageName);
        intent.setType("text/plain");
        startActivity(intent);
    }

    private void rateApp() {
        Uri urls = Uri.parse(rateUrl);
        if (urls != null) {
            final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, urls);
            try {
                startActivity(rateAppIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * The dialog is built now and shown 1000 ms later through handler; it is not cancelable, so
     * only OK closes it, handled by DialogLinkListener.
     */
    private void showWelcomeDialog() {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(dialogTitle);
        builder.setMessage(dialogMessage);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogLinkListener());
        handler.postDelayed(() -> builder.show(), 1000);
    }

    /**
     * A linkUrl of exactly "*", or none, only closes the dialog; any other value is parsed and
     * opened with ACTION_VIEW.
     */
    class DialogLinkListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (linkUrl == null || linkUrl.equals("*")) {
                dialog.dismiss();
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(linkUrl));
                startActivity(i);
            }
        }
    }

    /**
     * Both buttons finish the activity; Yes first opens rateUrl, with the same https store
     * fallback as rateApp. The dialog is cancelable, so closing it any other way keeps the
     * activity open.
     */
    private void showExitDialog() {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("Exit");
        builder.setMessage(R.string.kupuanahad);
        builder.setPositiveButton("Yes", (dialog, id) -> {
            final Uri uri = Uri.parse(rateUrl);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            finish();
            dialog.dismiss();
        });
        builder.setNegativeButton("No", (dialog, id) -> {
            finish();
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Loads only an ad that exists and is not already loaded, so repeated calls leave a ready ad
     * alone, and a null ad, before setup or after onDestroy, is skipped.
     */
    public static void loadInterstitials() {
        if (fbInterstitial != null && !fbInterstitial.isAdLoaded()) {
            fbInterstitial.loadAd();
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        if (admobInterstitial != null && !admobInterstitial.isLoaded()) {
            admobInterstitial.loadAd(adRequest);
        }
    }

    /**
     * Listeners are replaced on every call so that closing either interstitial reloads both
     * through loadInterstitials. Both static ads are used without a null check, so onCreate's ad
     * setup must have run first.
     */
    public static void showInterstitial() {
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadInterstitials();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.w("mainactiv", "Interstitial fb failed to load: " + adError.getErrorMessage());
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        });

        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitials();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.w("mainactiv", "Interstitial admob failed to load: " + errorCode);
            }
        });

            // Show the preferred network's interstitial, fall back to the other one, else start loading.
            if (Objects.equals(adStatus, "0")) {
                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                    fbInterstitial.show();
                    Log.w("mainactiv", "fb inter load :" + adStatus);
                } else if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                    Log.w("mainactiv", "admob inter load :" + adStatus);
                } else {
                    loadInterstitials();
                }
            } else if (Objects.equals(adStatus, "1")) {
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {

                    admobInterstitial.show();
                    Log.w("mainactiv", "admob inter load :" + adStatus);
                } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                    fbInterstitial.show();
                    Log.w("mainactiv", "fb inter load :" + adStatus);
                } else {
                    loadInterstitials();
                }
            }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        // The drawer closes before any item is handled, and ids not matched below still return
        // true.
        drawerLayout.closeDrawers();
        switch (item.getItemId()) {

            case R.id.home:
                com.qualelia.home.HomeFragment homeFragment = new com.qualelia.home.HomeFragment();
                // Each selection adds a new fragment to Container with add, not replace, as in
                // onCreate.
                fragmentManager.beginTransaction().add(R.id.Container, homeFragment).commit();
                return true;


            case R.id.urangjot:
                com.qualelia.home.CelebFragment celebFragment = new com.qualelia.home.CelebFragment();
                fragmentManager.beginTransaction().add(R.id.Container, celebFragment).commit();
                return true;

            case R.id.kamusocanti:
                // Opens jakapica as a separate activity rather than a fragment.
                final Intent in = new Intent(this, jakapica.class);
                startActivity(in);
                return true;

            case R.id.kitapenga:
                shareApp();
                return true;

            case R.id.menu_go_rate:
                rateApp();
                return true;


        }
        return true;
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback, so neither delayed dialog can show after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (admobBanner != null) {
            admobBanner.destroy();
        }
        if (fbBanner != null) {
            // The banner field is nulled so it is not used again after destroy.
            fbBanner.destroy();
            fbBanner = null;
        }
        if (fbInterstitial != null) {
            // The static field is nulled, so a later loadInterstitials skips it.
            fbInterstitial.destroy();
            fbInterstitial = null;
        }

        // Not created when the welcome dialog path is taken in onCreate.
        if (configStore != null) {
            configStore.close();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
