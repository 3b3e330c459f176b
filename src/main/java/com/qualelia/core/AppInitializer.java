package com.qualelia.core;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public class AppInitializer {
    private static boolean initialized;

    // Initializes the Audience Network SDK once for the app.
    public static void init(Context context) {
        if (!initialized) {
            AudienceNetworkAds.initialize(context);
            initialized = true;
        }
    }
}
