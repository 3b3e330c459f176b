// Stand-in for Audience Network's NativeAdBase: only holds the media cache flag.
package com.facebook.ads;

public final class NativeAdBase {

    private NativeAdBase() {
    }

    public enum MediaCacheFlag {
        ALL
    }
}
