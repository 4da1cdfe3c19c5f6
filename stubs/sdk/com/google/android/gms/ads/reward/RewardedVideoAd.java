package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a rewarded video. A load with
 * a unit id reports loaded on the main thread, one without reports ERROR_CODE_INVALID_REQUEST;
 * show plays the video through: opened, started, completed, the reward, closed.
 */
public class RewardedVideoAd {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final boolean filled = !TextUtils.isEmpty(adUnitId);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoaded = filled;
                if (mListener == null) {
                    return;
                }
                if (filled) {
                    mListener.onRewardedVideoAdLoaded();
                } else {
                    mListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                mListener.onRewardedVideoAdOpened();
                mListener.onRewardedVideoStarted();
                mListener.onRewardedVideoCompleted();
                mListener.onRewarded(new RewardItem("reward", 1));
                mListener.onRewardedVideoAdClosed();
            }
        });
    }
}
