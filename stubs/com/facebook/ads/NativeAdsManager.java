// Stand-in for Audience Network's NativeAdsManager: every load reports an error.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {

    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Answers "no fill" to whichever listener is set when the answer is delivered. */
    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Listener current = listener;
            if (current != null) {
                current.onAdError(new AdError("No fill"));
            }
        });
    }
}
