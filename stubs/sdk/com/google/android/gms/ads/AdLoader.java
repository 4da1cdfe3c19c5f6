/*
 * Success depends only on whether the unit id is empty, with no network request, and the AdRequest
 * is ignored, unlike the Google Mobile Ads SDK, which asks its server for an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): loads a native ad. With a unit
 * id it hands a new UnifiedNativeAd to its listener on the main thread, without one it reports
 * ERROR_CODE_INVALID_REQUEST.
 */
public class AdLoader {
    private final String mAdUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener mNativeListener;
    private final AdListener mAdListener;

    private AdLoader(Builder builder) {
        mAdUnitId = builder.mAdUnitId;
        mNativeListener = builder.mNativeListener;
        mAdListener = builder.mAdListener;
    }

    public void loadAd(AdRequest request) {
        final boolean filled = !TextUtils.isEmpty(mAdUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    if (mNativeListener != null) {
                        mNativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
                    }
                    if (mAdListener != null) {
                        mAdListener.onAdLoaded();
                    }
                } else if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public static class Builder {
        private final String mAdUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener mNativeListener;
        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            mNativeListener = listener;
            return this;
        }

        /**
         * The options are dropped here, while the SDK applies them to the loaded ad.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
