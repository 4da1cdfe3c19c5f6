package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network (an ad service, not rebuilt here).
 */
public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }
}
