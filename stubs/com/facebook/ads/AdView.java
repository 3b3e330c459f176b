// Stand-in for Audience Network's AdView: a plain view that never shows an ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers "no fill" to whichever listener is set when the answer is delivered. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener;
            if (current != null) {
                current.onError(this, new AdError("No fill"));
            }
        });
    }

    public void destroy() {
    }
}
