/*
 * Builds a home screen with a category strip, a slide area and up to six movie rows. It fills them
 * from static lists on persivormuls and from titles and header image URLs passed as extras on the
 * host activity's intent. onCreateView reads settings and extras, then builds section one at once;
 * each section posts the next one on a shared Handler 800 ms later, storing its views and adapters
 * in fields. Native ads are requested in onViewCreated when the second and fifth lists hold items,
 * and every resume schedules a dialog built from messageText and titleText. onPause, onDestroyView
 * and onDestroy dismiss that dialog, drop pending steps and release the single native ad.
 */
package com.qualelia.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.qualelia.util.NetworkUtils;
import com.qualelia.util.SpacingDecoration;
import com.qualelia.model.CategoryItem;
import com.qualelia.model.Movie;
import com.qualelia.model.SlideItem;
import com.qualelia.storage.SettingsDatabase;
import com.qualelia.ui.ChannelAdapter;
import com.qualelia.ui.GridMovieAdapter;
import com.qualelia.ui.ListMovieAdapter;
import com.quatato.watch.hot.film.R;
import com.quatato.watch.hot.film.ntahmna;
import com.quatato.watch.hot.film.persivormuls;
import com.quatato.watch.hot.film.rytamu;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mehdi.sakout.fancybuttons.FancyButton;

public class HomeFragment extends Fragment {
    /**
     * Titles come from the intent extras "one" to "eight"; titleOne to titleSix become row headers
     * and are sent as the "title" extra when a row button is tapped.
     */
    String titleOne;
    public static String packageName;
    String titleTwo;
    String titleThree;
    String titleFour;
    String titleFive;
    String titleSix;
    String titleSeven;
    String titleEight;
    /**
     * Text for the dialog that showAdDialog schedules; the dialog appears only when titleText is
     * non-null and non-empty.
     */
    String messageText;
    String titleText;
    /**
     * Placement id read from the "NATIVEFB" setting and used by both loadNativeAd and
     * loadNativeAds.
     */
    String nativeFbId;
    String adId;
    NativeAd nativeAd;
    /**
     * Read by OpenLinkListener, where the value "*" means the OK button only closes the dialog.
     */
    String linkUrl;
    SpacingDecoration spacingDecoration;
    ArrayList<SlideItem> slideItems;
    ArrayList<CategoryItem> categories;
    /**
     * Assigned from static fields on persivormuls, so they refer to the same list objects rather
     * than copies.
     */
    ArrayList<Movie> listOne, listTwo, listThree, listFour, listFive, listSix, listSeven, listEight;
    GridMovieAdapter adapterOne;
    ListMovieAdapter adapterTwo, adapterThree, adapterFour, adapterFive, adapterSix;
    RecyclerView rvOne, rvTwo, rvThree, rvFour, rvFive, rvSix, rvCategory;
    FrameLayout sliderContainer;
    /**
     * The rel* views are row containers made visible once their row is filled; the back* views sit
     * behind each row's header image and get its background colour.
     */
    RelativeLayout homeLayout, relOne, relTwo, relThree, relFour, relFive, relSix, backOne, backTwo, backThree, backFour, backFive, backSix;
    FancyButton btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix;
    ChannelAdapter categoryAdapter;
    ImageView posterOne, posterTwo, posterThree, posterFour, posterFive, posterSix;
    /**
     * Header image URLs from the intent extras "imgone" to "imgeight"; a null or empty value
     * leaves the row without a poster and without the left padding.
     */
    String imgOne, imgTwo, imgThree, imgFour, imgFive, imgSix, imgSeven, imgEight;
    TextView txtOne, txtTwo, txtThree, txtFour, txtFive, txtSix, txtShow;
    SettingsDatabase preferences;
    /**
     * adsManager drives the horizontal strip of several ads, while adView and adChoicesView belong
     * to the single ad from loadNativeAd.
     */
    private NativeAdsManager adsManager;
    private LinearLayout adView;
    private NativeAdScrollView adScrollView;
    private LinearLayout adContainer;
    AdChoicesView adChoicesView;
    private FragmentManager fragmentManager;
    private DialogInterface dialog;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; it runs every delayed section step and the delayed dialog.
     */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; container
        // is passed only so the root gets its layout parameters.
        View view = inflater.inflate(R.layout.ronaaidah, container, false);
        if (isAdded()) {
            // packageName and preferences are set only when isAdded() is true and getContext() is non-null.
            // packageName is static, so it is shared by every instance.
            if (getContext()!= null) {
                packageName = getContext().getPackageName();
                preferences = new SettingsDatabase(getContext().getApplicationContext());
            }
        }
        // Both values are looked up by key in SettingsDatabase before any ad work starts, since
        // loadNativeAd and loadNativeAds read nativeFbId later.
        adId = preferences.getValue("ID");
        nativeFbId = preferences.getValue("NATIVEFB");
        // Passes adId as the application identifier to MobileAds.initialize.
        MobileAds.initialize(getActivity(), adId);

        // requireNonNull throws NullPointerException when the fragment has no activity; an extra
        // that is absent comes back as null from getStringExtra, and a null title later shows as
        // empty text in setText.
        if (Objects.requireNonNull(getActivity()).getIntent() != null) {
            Intent i = getActivity().getIntent();
            titleOne = i.getStringExtra("one");
            titleTwo = i.getStringExtra("two");
            titleThree = i.getStringExtra("three");
            titleFour = i.getStringExtra("four");
            titleFive = i.getStringExtra("five");
            titleSix = i.getStringExtra("six");
            titleSeven = i.getStringExtra("seven");
            titleEight = i.getStringExtra("eight");
            imgOne = i.getStringExtra("imgone");
            imgTwo = i.getStringExtra("imgtwo");
            imgThree = i.getStringExtra("imgthree");
            imgFour = i.getStringExtra("imgfour");
            imgFive = i.getStringExtra("imgfive");
            imgSix = i.getStringExtra("imgsix");
            imgSeven = i.getStringExtra("imgseven");
            imgEight = i.getStringExtra("imgeight");
        }
        if (getActivity() != null) {
            // spacingDecoration stays null if getActivity() is null here. Every row is given this same
            // instance.
            spacingDecoration = new SpacingDecoration(getActivity(), R.dimen.offsets);
        }
        // Kept so that showAdDialog can hide the whole home layout when its dialog appears.
        homeLayout = view.findViewById(R.id.layhome);
        // Only section one is built during onCreateView; sections two to six follow through the
        // handler chain it starts.
        setupSectionOne(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // listTwo is filled synchronously in setupSectionOne during onCreateView. listFive is
        // read here as well, since setupSectionThree reads it only 1600 ms later.
        if (listTwo != null && !listTwo.isEmpty()){
            loadNativeAd();
        }
        listFive = persivormuls.listFive;
        if (listFive != null && !listFive.isEmpty()) {
            loadNativeAds();
        }
    }

    /**
     * Requests one native ad for nativeFbId and fills the ransembilan layout when it arrives. A
     * second call replaces the nativeAd field, so callbacks from the earlier ad then fail the
     * identity checks in the listener. nativeAd.loadAd() returns at once, and the listener runs
     * later, possibly after the view is gone.
     */
    private void loadNativeAd() {
        if (getActivity() != null) {
            // Instantiate a NativeAd object.
            nativeAd = new NativeAd(getActivity(), nativeFbId);
            // Set a listener to get notified on changes or when the native ad is loaded.
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Logs only for the ad currently held in the field.
                    if (nativeAd == ad) {
                        // Native ad finished downloading all assets
                        Log.d("ContentValues", "onMediaDownloaded");
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The identity check matters because the nativeAd field can be replaced by a
                    // later loadNativeAd call while an older request is still pending.
                    if (nativeAd == null || nativeAd != ad) {
                        // Ignore callbacks for any other ad
                        return;
                    }
                    // Unregister last ad
                    nativeAd.unregisterView();

                    // Set up the ad view; a view destroyed in the meantime has no place for it
                    if (getView() == null) {
                        return;
                    }
                    adContainer = getView().findViewById(R.id.native_ad_container);
                    adContainer.setVisibility(View.VISIBLE);
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // Inflated without attaching, then added by hand, so each onAdLoaded call that
                    // gets this far adds one more child to native_ad_container.
                    adView = (LinearLayout) inflater.inflate(R.layout.ransembilan, adContainer, false);
                    adContainer.addView(adView);

                    // Add the AdChoices icon
                    LinearLayout adChoicesContainer = getView().findViewById(R.id.ad_choices_container);
                    // adChoicesView is created only while it is null, and onDestroyView() resets it. Repeated
                    // loads therefore do not stack icons in the container.
                    if (adChoicesView == null && adChoicesContainer != null) {
                        adChoicesView = new AdChoicesView(Objects.requireNonNull(getActivity()), nativeAd, true);
                        adChoicesContainer.addView(adChoicesView, 0);
                    }

                    // Create native UI using the ad metadata.
                    AdIconView nativeAdIcon =  adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    TextView socialContext = adView.findViewById(R.id.native_ad_social_context);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    socialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift when an ad has no call to action.
                    nativeAdCallToAction.setVisibility(
                            nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    // Only the title and the call-to-action button are registered as clickable;
                    // the media and icon views passed to registerViewForInteraction are given to
                    // the ad library to render, and adContainer is the view the library tracks.
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(
                            adContainer,
                            nativeAdMedia,
                            nativeAdIcon,
                            clickableViews);
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // Ad error callback
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback

                }
            });

            // Request an ad
            nativeAd.loadAd();
        }
    }

    /**
     * Requests up to 5 ads through one NativeAdsManager and, once they load, shows them as a
     * horizontal strip inside hscrollContainer. Errors are ignored, so the hscroll section stays
     * in whatever visibility the layout gives it.
     */
    public void loadNativeAds(){
        if (getActivity() != null) {
            adsManager = new NativeAdsManager(getActivity(), nativeFbId, 5);
            adsManager.setListener(new NativeAdsManager.Listener() {

                @Override
                public void onAdsLoaded() {
                    // The listener can fire after getActivity() returns null, so the method returns before
                    // building any views.
                    if (getActivity() == null) return;
                    // The scroll view pulls its ads from adsManager and renders each with the
                    // library's 300-high template.
                    adScrollView = new NativeAdScrollView(getActivity(), adsManager, NativeAdView.Type.HEIGHT_300);
                    if (getView() != null) {
                        RelativeLayout scroll = getView().findViewById(R.id.hscroll);
                        scroll.setVisibility(View.VISIBLE);
                        // This local adContainer is a different variable from the field of the
                        // same name set in loadNativeAd.
                        LinearLayout adContainer = getView().findViewById(R.id.hscrollContainer);
                        adContainer.addView(adScrollView);
                    }
                }

                @Override
                public void onAdError(AdError adError) {

                }
            });
            // MediaCacheFlag.ALL asks the library to cache all media for the ads before they are
            // reported as loaded.
            adsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        }
    }

    private void showErrorDialog(){
        // Not cancelable, so back and outside touches do not close it; OK dismisses the dialog,
        // sends the task to the back and finishes the activity. Called when listOne is empty,
        // while the later sections are still posted.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext(),android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(R.string.prob);
        builder.setMessage(R.string.ngeleg);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            Objects.requireNonNull(getActivity()).moveTaskToBack(true);
            getActivity().finish();
        });
        builder.show();
    }

    private void showToast(String s ){
        Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();
    }

    /**
     * Resolves the string resource with getString and shows it as a long toast.
     */
    private void showToastResource(int i){
        showToast(getString(i));
    }

    /**
     * Positive-button handler for the dialog from showAdDialog.
     */
    class OpenLinkListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The null check comes first, so a null linkUrl goes to the else branch just like any
            // real link.
            if (linkUrl != null && linkUrl.equals("*")){
                dialogInterface.dismiss();
            } else {
                // ACTION_VIEW lets the system pick the app that handles the parsed URI.
                Intent view = new Intent(Intent.ACTION_VIEW);
                view.setData(Uri.parse(linkUrl));
                startActivity(view);
            }
        }
    }

    /**
     * Shared by the six row buttons. Each case checks NetworkUtils.isConnected, starts ntahmna
     * with a "which" code from "0001" to "0006" and that row's title, then calls
     * rytamu.showInterstitial(); when offline it shows the killaha toast instead. An id outside
     * the six cases builds the intent but starts nothing.
     */
    private View.OnClickListener itemClickListener = view -> {
        // The intent is built from the application context before the switch, so getActivity()
        // must be non-null at click time or requireNonNull throws.
        Intent browser = new Intent(Objects.requireNonNull(getActivity()).getApplicationContext(), ntahmna.class);
        // Switching on R.id values works because resource ids in an application module are
        // compile-time constants.
        switch (view.getId()){
            case R.id.btn_one:
                if (NetworkUtils.isConnected(getActivity())){
                    browser.putExtra("which", "0001");
                    browser.putExtra("title", titleOne);
                    startActivity(browser);
                    rytamu.showInterstitial();
                } else {
                    showToastResource(R.string.killaha);
                }
                break;
            case R.id.btn_two:
                if (NetworkUtils.isConnected(getActivity())){
                    browser.putExtra("which", "0002");
                    browser.putExtra("title", titleTwo);
                    startActivity(browser);
                    rytamu.showInterstitial();
                } else {
                    showToastResource(R.string.killaha);
                }
                break;
            case R.id.btn_three:
                if (NetworkUtils.isConnected(getActivity())){
                    browser.putExtra("which", "0003");
                    browser.putExtra("title", titleThree);
                    startActivity(browser);
                    rytamu.showInterstitial();
                } else {
                    showToastResource(R.string.killaha);
                }
                break;
            case R.id.btn_four:
                if (NetworkUtils.isConnected(getActivity())){
                    browser.putExtra("which", "0004");
                    browser.putExtra("title", titleFour);
                    startActivity(browser);
                    rytamu.showInterstitial();
                } else {
                    showToastResource(R.string.killaha);
                }
                break;
            case R.id.btn_five:
                if (NetworkUtils.isConnected(getActivity())){
                    browser.putExtra("which", "0005");
                    browser.putExtra("title", titleFive);
                    startActivity(browser);
                    rytamu.showInterstitial();
                } else {
                    showToastResource(R.string.killaha);
                }
                break;
            case R.id.btn_six:
                if (NetworkUtils.isConnected(getActivity())){
                    browser.putExtra("which", "0006");
                    browser.putExtra("title", titleSix);
                    startActivity(browser);
                    rytamu.showInterstitial();
                } else {
                    showToastResource(R.string.killaha);
                }
                break;
        }
    };

    // Alpha for a row's header image, fading as the row scrolls horizontally
    private float getScrollScale(RecyclerView recyclerView) {
        // Worked example: with a scroll range of 2000 and an offset of 800, alpha is 800 × (−0.25
        // / 2000) + 0.4 = −0.1 + 0.4 = 0.3; at an offset equal to the range it reaches 0.15. An
        // offset of 0 would give 0.4, but every caller sets alpha to 1 in that case instead.
        return recyclerView.computeHorizontalScrollOffset() * (-0.25f / recyclerView.computeHorizontalScrollRange()) + .4f;
    }

    /**
     * Reads the category, slide and first two lists, then builds the category strip, the slider
     * and row one. Row one takes one of two layouts depending on whether listTwo has items. It
     * always ends by posting section two, even after the empty-list error dialog.
     */
    private void setupSectionOne(View v) {
        categories = persivormuls.categoryList;
        slideItems = persivormuls.slideList;
        listOne = persivormuls.listOne;
        listTwo = persivormuls.listTwo;

        // Being offline only produces a toast; the building below still runs with whatever the
        // lists hold.
        if (!NetworkUtils.isConnected(Objects.requireNonNull(getActivity()))){
            showToastResource(R.string.ngeleg);
        }

        if (!categories.isEmpty()){
            rvCategory = v.findViewById(R.id.cat_home);
            rvCategory.setHasFixedSize(false);
            rvCategory.setNestedScrollingEnabled(false);
            // A horizontal GridLayoutManager with a span count of 1 lays the categories out in a
            // single scrolling row.
            rvCategory.setLayoutManager(new GridLayoutManager(getActivity(),1,GridLayoutManager.HORIZONTAL, false));
            rvCategory.setVisibility(View.VISIBLE);
            categoryAdapter = new ChannelAdapter(getActivity(), categories);
            rvCategory.setAdapter(categoryAdapter);
        } else {
            Log.d("ContentValues", "getdata: mcatlist empty");
        }

        if (!slideItems.isEmpty()){
            // The slider fragment is added to the activity's fragment manager, not the fragment's
            // child manager, so it belongs to the activity; commit() schedules the transaction
            // rather than running it at once.
            fragmentManager = getActivity().getSupportFragmentManager();
            sliderContainer = v.findViewById(R.id.ContainerSlider);
            sliderContainer.setVisibility(View.VISIBLE);
            SliderFragment fragment = SliderFragment.newInstance(slideItems);
            fragmentManager.beginTransaction().add(R.id.ContainerSlider, fragment).commit();
        } else {
            Log.d("ContentValues", "getdata: slide empty");
        }

        if (!listOne.isEmpty()) {
            //one
            rvOne = v.findViewById(R.id.rv_one);
            relOne = v.findViewById(R.id.rel_one);
            posterOne = v.findViewById(R.id.img_one);
            backOne = v.findViewById(R.id.rl_back1);
            txtOne = v.findViewById(R.id.txt_one);
            btnOne = v.findViewById(R.id.btn_one);
            adapterOne = new GridMovieAdapter(getActivity(), listOne);
            // With a second row present, row one becomes a horizontal strip with a header image
            // and button. Otherwise it is the only movie row and is shown as a three-column grid
            // with its header hidden.
            if (listTwo != null && !listTwo.isEmpty()){
                rvOne.setNestedScrollingEnabled(true);
                rvOne.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Worked example for row one: at an offset of 200 the animation runs from
                        // (0.1 − 200) × 0.1 = −19.99 to 200; with a zero duration and fillAfter,
                        // the poster is drawn 200 px to the right at once.
                        if (recyclerView.computeHorizontalScrollOffset() != 0) {
                            TranslateAnimation translateAnimation = new TranslateAnimation(
                                    (0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1f,
                                    recyclerView.computeHorizontalScrollOffset(),
                                    0.0f,
                                    0.0f);
                            translateAnimation.setFillAfter(true);
                            translateAnimation.setDuration(0);
                            posterOne.startAnimation(translateAnimation);
                            posterOne.setAlpha(getScrollScale(recyclerView));
                        } else {
                            posterOne.setAlpha(1f);
                        }
                    }
                });
                backOne.setBackgroundColor(getResources().getColor(R.color.berau));
                // Without a header image, nested scrolling is turned off and no left padding is
                // added, so items start at the left edge.
                if (imgOne == null || imgOne.isEmpty()) {
                    rvOne.setNestedScrollingEnabled(false);

                }else {
                     Glide.with(this).load(imgOne).into(posterOne);
                    rvOne.setClipToPadding(false);
                    // A 440 px left padding with clipToPadding off starts the first item 440 px
                    // in, leaving the poster visible, while scrolled items still draw over the
                    // padding area.
                    rvOne.setPadding(440, 0, 0, 0);
                }
                rvOne.setHasFixedSize(false);
                rvOne.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                // setFilteredCount(15) is called only in this strip branch; the grid branch leaves
                // the adapter at its default.
                adapterOne.setFilteredCount(15);
                txtOne.setText(titleOne);
                btnOne.setOnClickListener(itemClickListener);
            } else {
                rvOne.setNestedScrollingEnabled(false);
                rvOne.setClipToPadding(false);
                rvOne.setHasFixedSize(true);
                // Three-column grid with a fixed size, since in this branch the row is not a
                // horizontal strip.
                rvOne.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                txtOne.setVisibility(View.GONE);
                btnOne.setVisibility(View.GONE);
                posterOne.setVisibility(View.GONE);
                backOne.setBackgroundColor(getResources().getColor(R.color.singkil));
                relOne.setBackgroundColor(getResources().getColor(R.color.singkil));
            }
            // The same decoration object is added to every row, so a change to it shows in all of
            // them.
            rvOne.addItemDecoration(spacingDecoration);
            relOne.setVisibility(View.VISIBLE);
            rvOne.setAdapter(adapterOne);
        } else {
            Log.d("ContentValues", "getdata: listone empty");
            // Only an empty listOne brings up the blocking error dialog; empty later lists are
            // just logged.
            showErrorDialog();
        }
        // Sections are built one after another, each posted 800 ms after the previous one, so
        // section six starts about 4000 ms (5 × 800) after section one. Each lambda captures v, so
        // every step fills the same view returned by onCreateView; onDestroyView drops the steps
        // still to come.
        handler.postDelayed(() -> setupSectionTwo(v), 800);
    }

    private void  setupSectionTwo(View v) {
        // listTwo was set in setupSectionOne, 800 ms earlier.
        if (!listTwo.isEmpty()) {
            //two
            txtTwo = v.findViewById(R.id.txt_two);
            btnTwo = v.findViewById(R.id.btn_two);
            rvTwo = v.findViewById(R.id.rv_two);
            relTwo = v.findViewById(R.id.rel_two);
            posterTwo = v.findViewById(R.id.img_two);
            backTwo = v.findViewById(R.id.rl_back2);
            txtShow = v.findViewById(R.id.txt_show);
            // An empty third list makes row two the last row, shown as a grid.
            listThree = persivormuls.listThree;
            // Only a non-null empty listThree selects the grid; a null listThree takes the strip
            // branch as if it had items.
            if(listThree != null && listThree.isEmpty()) {
                // In grid mode the title shows in txtShow, and txtTwo and the button are hidden.
                txtShow.setText(titleTwo);
                rvTwo.setHasFixedSize(true);
                rvTwo.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                btnTwo.setVisibility(View.GONE);
                txtTwo.setVisibility(View.GONE);
                txtShow.setVisibility(View.VISIBLE);
                relTwo.setBackgroundColor(getResources().getColor(R.color.singkil));
            } else {
                rvTwo.setNestedScrollingEnabled(true);
                rvTwo.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (recyclerView.computeHorizontalScrollOffset() != 0) {
                            // From here on, every row uses the same formula. Worked example: at an
                            // offset of 200 the poster moves from −19.99 to −20, so it is held 20
                            // px to the left, a tenth of the scroll distance.
                            TranslateAnimation translateAnimation = new TranslateAnimation(
                                    (0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1f,
                                    (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1f,
                                    0.0f,
                                    0.0f);

                            translateAnimation.setFillAfter(true);
                            translateAnimation.setDuration(0);
                            posterTwo.startAnimation(translateAnimation);
                            posterTwo.setAlpha(getScrollScale(recyclerView));


                        } else {
                            posterTwo.setAlpha(1f);
                        }
                    }
                });
                backTwo.setBackgroundColor(getResources().getColor(R.color.berau));
                if (imgTwo ==null || imgTwo.isEmpty()) {
                    rvTwo.setNestedScrollingEnabled(false);
                } else {
                    Glide.with(Objects.requireNonNull(getActivity())).load(imgTwo).into(posterTwo);
                    rvTwo.setClipToPadding(false);
                    rvTwo.setPadding(440, 0, 0, 0);
                }
                txtTwo.setText(titleTwo);
                txtShow.setVisibility(View.GONE);
                rvTwo.setHasFixedSize(false);
                rvTwo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            }
            // The click listener is set in both branches, though in grid mode the button is GONE.
            btnTwo.setOnClickListener(itemClickListener);
            rvTwo.addItemDecoration(spacingDecoration);
            relTwo.setVisibility(View.VISIBLE);
            // Every row from two to six gets a ListMovieAdapter with setFilteredCount(15),
            // attached after its layout manager.
            adapterTwo = new ListMovieAdapter(getActivity(), listTwo);
            adapterTwo.setFilteredCount(15);
            rvTwo.setAdapter(adapterTwo);
        } else {
            Log.d("ContentValues", "getdata: listone empty");
        }
        handler.postDelayed(() -> setupSectionThree(v), 800);
    }

    private void setupSectionThree(View v) {
        // Re-reads listThree and also loads listFour and listFive here, because sections four and
        // five read those fields without loading them.
        listThree = persivormuls.listThree;
        listFour = persivormuls.listFour;
        listFive = persivormuls.listFive;

        if (!listThree.isEmpty()) {
            posterThree = v.findViewById(R.id.img_three);
            //three
            txtThree = v.findViewById(R.id.txt_three);
            relThree = v.findViewById(R.id.rel_three);
            btnThree = v.findViewById(R.id.btn_three);
            rvThree = v.findViewById(R.id.rv_three);
            backThree = v.findViewById(R.id.rl_back3);
            rvThree.setNestedScrollingEnabled(true);
            // Same header parallax and fade as row two, applied to posterThree.
            rvThree.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.computeHorizontalScrollOffset() != 0) {

                        TranslateAnimation translateAnimation = new TranslateAnimation(
                                (0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1f,
                                (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1f,
                                0.0f,
                                0.0f);

                        translateAnimation.setFillAfter(true);
                        translateAnimation.setDuration(0);
                        posterThree.startAnimation(translateAnimation);
                        posterThree.setAlpha(getScrollScale(recyclerView));
                    } else {

                        posterThree.setAlpha(1f);
                    }
                }
            });
            // Rows three to six set their header background from a literal colour, while rows one
            // and two use the berau colour resource.
            backThree.setBackgroundColor(Color.parseColor("#181818"));
            if (imgThree == null || imgThree.isEmpty()){
                rvThree.setNestedScrollingEnabled(false);
            } else {
                Glide.with(Objects.requireNonNull(getActivity())).load(imgThree).into(posterThree);
                rvThree.setClipToPadding(false);
                rvThree.setPadding(440, 0, 0, 0);
            }
            txtThree.setText(titleThree);
            btnThree.setOnClickListener(itemClickListener);
            rvThree.setHasFixedSize(false);
            rvThree.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvThree.addItemDecoration(spacingDecoration);
            relThree.setVisibility(View.VISIBLE);
            adapterThree = new ListMovieAdapter(getActivity(), listThree);
            adapterThree.setFilteredCount(15);
            rvThree.setAdapter(adapterThree);
        } else {
            Log.d("ContentValues", "getdata: list 3 empty");
        }
        handler.postDelayed(() -> setupSectionFour(v), 800);
    }

    private void setupSectionFour(View v) {
        // Depends on listFour having been assigned by setupSectionThree; calling this step on its
        // own would leave the field unset.
        if (!listFour.isEmpty()) {
            //four
            rvFour = v.findViewById(R.id.rv_four);
            posterFour = v.findViewById(R.id.img_four);
            backFour = v.findViewById(R.id.rl_back4);
            txtFour = v.findViewById(R.id.txt_four);
            relFour = v.findViewById(R.id.rel_four);
            btnFour = v.findViewById(R.id.btn_four);
            rvFour = v.findViewById(R.id.rv_four);
            rvFour.setNestedScrollingEnabled(true);
            rvFour.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.computeHorizontalScrollOffset() != 0) {
                        TranslateAnimation translateAnimation = new TranslateAnimation(
                                (0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1f,
                                (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1f,
                                0.0f,
                                0.0f);

                        translateAnimation.setFillAfter(true);
                        translateAnimation.setDuration(0);
                        posterFour.startAnimation(translateAnimation);
                        posterFour.setAlpha(getScrollScale(recyclerView));
                    } else {
                        posterFour.setAlpha(1f);
                    }
                }
            });
            backFour.setBackgroundColor(Color.parseColor("#181818"));
            if (imgFour == null || imgFour.isEmpty()){
                rvFour.setNestedScrollingEnabled(false);
            } else {
                Glide.with(Objects.requireNonNull(getActivity())).load(imgFour).into(posterFour);
                rvFour.setClipToPadding(false);
                rvFour.setPadding(440, 0, 0, 0);
            }
            txtFour.setText(titleFour);
            btnFour.setOnClickListener(itemClickListener);
            rvFour.setHasFixedSize(false);
            rvFour.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvFour.addItemDecoration(spacingDecoration);
            relFour.setVisibility(View.VISIBLE);
            adapterFour = new ListMovieAdapter(getActivity(), listFour);
            adapterFour.setFilteredCount(15);
            rvFour.setAdapter(adapterFour);
        } else {
            Log.d("ContentValues", "getdata: list 4 empty");
        }
        handler.postDelayed(() -> setupSectionFive(v), 800);
    }

    private void setupSectionFive(View v) {
        // listFive was assigned in onViewCreated and again in setupSectionThree, both times from
        // persivormuls.listFive.
        if (!listFive.isEmpty()) {
            //five
            posterFive = v.findViewById(R.id.img_five);
            backFive = v.findViewById(R.id.rl_back5);
            txtFive = v.findViewById(R.id.txt_five);
            relFive = v.findViewById(R.id.rel_five);
            btnFive = v.findViewById(R.id.btn_five);
            rvFive = v.findViewById(R.id.rv_five);
            rvFive.setNestedScrollingEnabled(true);
            rvFive.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.computeHorizontalScrollOffset() != 0) {
                        TranslateAnimation translateAnimation = new TranslateAnimation(
                                (0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1f,
                                (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1f,
                                0.0f,
                                0.0f);

                        translateAnimation.setFillAfter(true);
                        translateAnimation.setDuration(0);
                        posterFive.startAnimation(translateAnimation);
                        posterFive.setAlpha(getScrollScale(recyclerView));
                    } else {
                        posterFive.setAlpha(1f);
                    }
                }
            });
            backFive.setBackgroundColor(Color.parseColor("#181818"));
            if (imgFive == null || imgFive.isEmpty()){
                rvFive.setNestedScrollingEnabled(false);
            } else {
                Glide.with(Objects.requireNonNull(getActivity())).load(imgFive).into(posterFive);
                rvFive.setClipToPadding(false);
                rvFive.setPadding(440, 0, 0, 0);
            }
            txtFive.setText(titleFive);
            btnFive.setOnClickListener(itemClickListener);
            rvFive.setHasFixedSize(false);
            rvFive.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvFive.addItemDecoration(spacingDecoration);
            relFive.setVisibility(View.VISIBLE);
            adapterFive = new ListMovieAdapter(getActivity(), listFive);
            adapterFive.setFilteredCount(15);
            rvFive.setAdapter(adapterFive);
        } else {
            Log.d("ContentValues", "getdata: list 5 empty");
        }
        handler.postDelayed(() -> setupSectionSix(v), 800);
    }

    private void setupSectionSix(View v) {
        // Last step of the chain, so it posts nothing further; listSeven and listEight are loaded
        // into their fields here.
        listSix = persivormuls.listSix;
        listSeven = persivormuls.listSeven;
        listEight = persivormuls.listEight;
        if (!listSix.isEmpty()){
            //six
            backSix = v.findViewById(R.id.rl_back6);
            posterSix = v.findViewById(R.id.img_six);
            txtSix = v.findViewById(R.id.txt_six);
            relSix = v.findViewById(R.id.rel_six);
            btnSix = v.findViewById(R.id.btn_six);
            rvSix = v.findViewById(R.id.rv_six);
            rvSix.setNestedScrollingEnabled(true);
            rvSix.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.computeHorizontalScrollOffset() != 0) {
                        TranslateAnimation translateAnimation = new TranslateAnimation(
                                (0.1f - recyclerView.computeHorizontalScrollOffset()) * 0.1f,
                                (0 - recyclerView.computeHorizontalScrollOffset()) * 0.1f,
                                0.0f,
                                0.0f);

                        translateAnimation.setFillAfter(true);
                        translateAnimation.setDuration(0);
                        posterSix.startAnimation(translateAnimation);
                        posterSix.setAlpha(getScrollScale(recyclerView));
                    } else {
                        posterSix.setAlpha(1f);
                    }
                }
            });
            backSix.setBackgroundColor(Color.parseColor("#181818"));
            if (imgSix == null || imgSix.isEmpty()){
                rvSix.setNestedScrollingEnabled(false);
            } else {
                Glide.with(Objects.requireNonNull(getActivity())).load(imgSix).into(posterSix);
                rvSix.setClipToPadding(false);
                rvSix.setPadding(440, 0, 0, 0);
            }
            txtSix.setText(titleSix);
            btnSix.setOnClickListener(itemClickListener);
            rvSix.setHasFixedSize(false);
            rvSix.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvSix.addItemDecoration(spacingDecoration);
            relSix.setVisibility(View.VISIBLE);
            adapterSix = new ListMovieAdapter(getActivity(), listSix);
            adapterSix.setFilteredCount(15);
            rvSix.setAdapter(adapterSix);
        } else {
            Log.d("ContentValues", "getdata: list 6 empty");
        }
    }

    /**
     * Called from every onResume, so each resume schedules a new dialog. The dialog cannot be
     * cancelled, so its OK button, handled by OpenLinkListener, is the only way to close it.
     */
    private void showAdDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setMessage(messageText);
        builder.setCancelable(false);
        builder.setTitle(titleText);
        builder.setPositiveButton("OK", new OpenLinkListener());
        // Posted on the shared handler, so onDestroyView removes it if it has not run yet.
        handler.postDelayed(() -> {
            if (titleText!= null && !titleText.isEmpty()) {
                // Hiding homeLayout leaves only the dialog on screen; nothing in this class makes
                // the layout visible again.
                homeLayout.setVisibility(View.GONE);
                // The returned DialogInterface is kept so that onPause() can dismiss the dialog.
                dialog = builder.show();
            }
        }, 1000);

    }

    @Override
    public void onDestroyView(){
        // Drops the pending steps and the references to views built from ad data before calling
        // super.onDestroyView().
        handler.removeCallbacksAndMessages(null);
        adView = null;
        adChoicesView = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Setting dialog back to null stops a later pause from dismissing the same dialog twice.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs before super.onResume() and only posts the delayed dialog, so it does not hold up
        // resuming.
        showAdDialog();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // nativeAd is set only in loadNativeAd, so it stays null when listTwo was empty; the view
        // is unregistered before the ad is destroyed.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
