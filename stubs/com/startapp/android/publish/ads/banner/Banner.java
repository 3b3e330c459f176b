// Stand-in for StartApp's Banner: a plain view, usable in XML layouts, that never receives an ad.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    private BannerListener listener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Setting a listener answers "no ad" to whichever listener is set when it is delivered. */
    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerListener current = this.listener;
            if (current != null) {
                current.onFailedToReceiveAd(this);
            }
        });
    }

    public void showBanner() {
    }

    public void hideBanner() {
    }
}
