/*
 * initialize does no setup here and only posts the completion callback, with an empty status, to
 * the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): initialization reports done on
 * the main thread; one rewarded-video ad object serves each context.
 */
public class MobileAds {
    private static final Map<Context, RewardedVideoAd> sRewardedVideoAds = new WeakHashMap<>();

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        RewardedVideoAd rewardedVideoAd = sRewardedVideoAds.get(context);
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
            sRewardedVideoAds.put(context, rewardedVideoAd);
        }
        return rewardedVideoAd;
    }
}
