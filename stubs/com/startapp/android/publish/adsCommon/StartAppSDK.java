// Stand-in for StartApp's StartAppSDK: initializing does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
