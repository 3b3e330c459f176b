// Stand-in for Audience Network's NativeAd: never loads, and has no content.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Answers "no fill" to whichever listener is set when the answer is delivered. */
    public void loadAd() {
        // Unlike Audience Network's NativeAd, which fetches an ad, this stub never loads one: each
        // load posts "No fill" to onError.
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAdListener current = listener;
            if (current != null) {
                current.onError(this, new AdError("No fill"));
            }
        });
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
            List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public void destroy() {
    }
}
