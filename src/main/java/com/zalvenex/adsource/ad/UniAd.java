/*
 * Carries the AdMob view that finished loading, holding the reference it was given, so events can
 * hand it on.
 */
package com.zalvenex.adsource.ad;

import com.google.android.gms.ads.AdView;

/**
 * A loaded ad, whatever loaded it.
 */
public class UniAd {
    private final AdView mAdmobAdView;

    public UniAd(AdView admobAdView) {
        mAdmobAdView = admobAdView;
    }

    public AdView getAdmobAdView() {
        return mAdmobAdView;
    }
}
