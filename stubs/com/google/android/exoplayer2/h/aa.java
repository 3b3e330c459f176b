// Stand-in for ExoPlayer's Util: the SDK level and a user-agent string.
package com.google.android.exoplayer2.h;

import android.content.Context;
import android.os.Build;

public final class aa {

    public static final int a = Build.VERSION.SDK_INT;

    private aa() {
    }

    /** A user agent made of the application name and the SDK level. */
    public static String a(Context context, String applicationName) {
        return applicationName + " (Linux; Android SDK " + a + ")";
    }
}
