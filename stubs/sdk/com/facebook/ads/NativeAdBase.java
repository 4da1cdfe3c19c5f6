package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): a native ad.
 */
public abstract class NativeAdBase extends AdLoad {

    public enum MediaCacheFlag {
        NONE, ALL
    }

    NativeAdBase(String placementId) {
        super(placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        mListener = listener;
    }
}
