package com.google.android.gms.ads.formats;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a loaded native ad, with the
 * listener that receives it. A click on it reports to the loader's ad listener.
 */
public class UnifiedNativeAd {
    private final AdListener mAdListener;

    public UnifiedNativeAd(AdListener adListener) {
        mAdListener = adListener;
    }

    public void performClick(Bundle clickData) {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
