package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): loads a batch of
 * native ads. With a placement id each load reports loaded on the main thread, without one a
 * no-fill error.
 */
public class NativeAdsManager {
    private final String mPlacementId;
    private final int mNumAdsRequested;
    private Listener mListener;
    private int mUniqueNativeAdCount;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        mPlacementId = placementId;
        mNumAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void loadAds() {
        loadAds(NativeAdBase.MediaCacheFlag.NONE);
    }

    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        final boolean filled = !TextUtils.isEmpty(mPlacementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mUniqueNativeAdCount = filled ? mNumAdsRequested : 0;
                if (mListener == null) {
                    return;
                }
                if (filled) {
                    mListener.onAdsLoaded();
                } else {
                    mListener.onAdError(new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    public int getUniqueNativeAdCount() {
        return mUniqueNativeAdCount;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
