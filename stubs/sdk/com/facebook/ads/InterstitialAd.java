package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): a full-screen ad;
 * show reports it displayed, then dismissed.
 */
public class InterstitialAd extends AdLoad {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        mLoaded = false;
        InterstitialAdListener listener = (InterstitialAdListener) mListener;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }
}
