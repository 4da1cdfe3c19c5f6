package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network (an ad service, not rebuilt here).
 */
public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }
}
