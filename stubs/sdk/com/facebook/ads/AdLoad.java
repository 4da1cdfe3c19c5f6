package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): the plain load of
 * every ad here. With a placement id it reports loaded on the main thread, without one a no-fill
 * error; a destroyed ad reports nothing.
 */
abstract class AdLoad implements Ad {
    private final String mPlacementId;
    AdListener mListener;
    boolean mLoaded;

    AdLoad(String placementId) {
        mPlacementId = placementId;
    }

    public void loadAd() {
        final boolean filled = !TextUtils.isEmpty(mPlacementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoaded = filled;
                if (mListener == null) {
                    return;
                }
                if (filled) {
                    mListener.onAdLoaded(AdLoad.this);
                } else {
                    mListener.onError(AdLoad.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    /**
     * Releases the ad: it reports nothing more and can't be shown.
     */
    public void destroy() {
        mListener = null;
        mLoaded = false;
    }
}
