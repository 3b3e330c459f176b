// Stand-in for StartApp's StartAppAd: an interstitial that never loads and is never displayed.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public enum AdMode {
        AUTOMATIC
    }

    private final Context context;

    /** Only stores the context: the app builds one in a field initializer, before it has one. */
    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
    }

    public void showAd(AdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.adNotDisplayed(this));
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
