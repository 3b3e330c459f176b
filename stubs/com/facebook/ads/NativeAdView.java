// Stand-in for Audience Network's NativeAdView: only holds the template size.
package com.facebook.ads;

public final class NativeAdView {

    private NativeAdView() {
    }

    public enum Type {
        HEIGHT_300
    }
}
