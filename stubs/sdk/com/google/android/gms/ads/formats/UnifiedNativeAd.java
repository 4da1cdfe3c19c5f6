package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a loaded native ad, with the
 * listener that receives it.
 */
public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
