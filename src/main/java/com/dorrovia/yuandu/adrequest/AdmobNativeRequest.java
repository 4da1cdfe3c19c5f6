/*
 * Loads AdMob unified native ads per ad position and caches each with its load time, through one
 * shared instance. requestAdmobNative builds an AdLoader on the main thread, posting the work
 * there when called from another thread. A loaded ad is stored through cachedAds and passed to the
 * request's callback, and clicks are uploaded as stats and reported to the callback with a null
 * ad. The ad, show-count and timestamp maps, all keyed by position, are kept in step by cachedAds
 * and removeCachedAds. checkAdsexpire treats a missing or over-30-minute-old timestamp as expired,
 * and getCachedAds removes such entries.
 */
package com.dorrovia.yuandu.adrequest;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adslibrary.AdvertParamConfig;
import com.dorrovia.yuandu.adslibrary.AdvertRequest;
import com.dorrovia.yuandu.adslibrary.AdvertType;
import com.dorrovia.yuandu.adslibrary.YLog;
import com.ixbedor.YdUploadTools;
import com.obbetix.base.GlobalConst;
import com.obbetix.base.SportObj;

import java.util.Date;

public class AdmobNativeRequest {

    /**
     * Created on the first getInstance call and shared by every caller.
     */
    private static AdmobNativeRequest instance;

    private String adid = "";

    private UnifiedNativeAd unifiedNativeAd;//Admob原生广告

    /**
     * Holds at most one ad per position, because cachedAds clears the slot before storing.
     */
    private SparseArray<UnifiedNativeAd> mAdmobNativeCachesHasMap = new SparseArray<>();

    /**
     * Written only with 0, both on storing and on removal.
     */
    private SparseArray<Integer> mAdmobNativeShowTimesHasMap = new SparseArray<>();

    /**
     * Store time in epoch milliseconds. A position with no entry counts as expired.
     */
    private SparseArray<Long> mAdmobNativeCachesTimeHasMap = new SparseArray<>();

    private SparseArray<AdvertRequest> mAdReqeustHasMap = new SparseArray<>();

    /**
     * Reset to false at the start of each request and returned by checkIsReward.
     */
    private boolean isrewarded = false;


    public static AdmobNativeRequest getInstance() {
        if (instance == null) {
            instance = new AdmobNativeRequest();
        }
        return instance;
    }

    /**
     * 预加载Admob原生广告
     */
    public void requestAdmobNative(final Context context, final AdvertRequest advertRequest) {

        // Unlike the interstitial loader, this method has no cache lookup and no second-ad
        // fallback. Each call starts a new load, and a failure is only logged.
        String configuredAdid = AdvertParamConfig.getAdmobExpressAdId(advertRequest.getAdpos());

        YLog.d("snow","requestAdmobNative ads adid......"+configuredAdid);
        // Debug builds replace the configured id with a fixed test unit id. This local adid hides
        // the field; the field is never assigned in this method.
        final String adid = GlobalConst.DEBUG ? "ca-app-pub-3940256099942544/2247696110" : configuredAdid;
        YLog.d("snow","requestAdmobNative ads adid......"+adid);
        isrewarded = false;

        // Off the main thread the loader is built inside a posted Runnable, so this method returns
        // before loading starts.
        if(Looper.myLooper() != Looper.getMainLooper()){
            // 如果在子线程，则放在主线程中运行
            YdAppApplication.postRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdLoader.Builder builder = new AdLoader.Builder(context, adid);
                    builder.forUnifiedNativeAd(
                            new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                @Override
                                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                                    YLog.d("snow","requestAdmobNative ads load......"+unifiedNativeAd);
                                    // Storing replaces any ad already held for this position and
                                    // stamps the current time, so each load restarts the 30-minute
                                    // window.
                                    cachedAds(advertRequest.getAdpos(), AdvertType.ADTYPE_ADMOBE_ADV, unifiedNativeAd);
                                    if (advertRequest.getAdsCallback() != null) {
                                        advertRequest.getAdsCallback().onAdLoadWithPos(unifiedNativeAd, advertRequest.getAdpos());
                                        advertRequest.getAdsCallback().onAdDataFinish(unifiedNativeAd);
                                        // The id is recorded only when a callback is registered.
                                        SportObj.setSp(adid);
                                    }
                                }
                            });

                    // Video inside native ads starts muted.
                    VideoOptions videoOptions =
                            new VideoOptions.Builder()
                                    .setStartMuted(true)
                                    .build();

                    builder.withNativeAdOptions(
                            new NativeAdOptions.Builder()
                                    .setVideoOptions(videoOptions)
                                    .build());
                    builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            YLog.d("snow","requestAdmobNative ads errorCode......"+errorCode);

                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();


                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            //上传广告点击
                            YdUploadTools.getsInstance(YdAppApplication.getContext()).uploadADClick(YdAppApplication.getContext(), adid, advertRequest.getAdpos(), "admob_native");
                            if (advertRequest.getAdsCallback() != null) {
                                Log.d("snow", "onAdClicked ");
                                // On a click the callback receives null, not the ad.
                                advertRequest.getAdsCallback().onAdClicked(null);
                            }
                        }
                    }).build().loadAd(AD.addTest());
                }
            });
        }else {
            // An empty id ends the call before any loader is built.
            if (TextUtils.isEmpty(adid)) {
                return;
            }
            AdLoader.Builder builder = new AdLoader.Builder(context, adid);
            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                            YLog.d("snow","requestAdmobNative ads load......"+unifiedNativeAd);
                            cachedAds(advertRequest.getAdpos(), AdvertType.ADTYPE_ADMOBE_ADV, unifiedNativeAd);
                            if (advertRequest.getAdsCallback() != null) {
                                advertRequest.getAdsCallback().onAdLoadWithPos(unifiedNativeAd, advertRequest.getAdpos());
                                advertRequest.getAdsCallback().onAdDataFinish(unifiedNativeAd);
                                SportObj.setSp(adid);
                            }
                        }
                    });

            VideoOptions videoOptions =
                    new VideoOptions.Builder()
                            .setStartMuted(true)
                            .build();

            builder.withNativeAdOptions(
                    new NativeAdOptions.Builder()
                            .setVideoOptions(videoOptions)
                            .build());
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    YLog.d("snow","requestAdmobNative ads errorCode......"+errorCode);

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    YLog.d("snow","requestAdmobNative ads onAdLoaded......");


                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    //上传广告点击
                    YdUploadTools.getsInstance(YdAppApplication.getContext()).uploadADClick(YdAppApplication.getContext(), adid, advertRequest.getAdpos(), "admob_native");
                    if (advertRequest.getAdsCallback() != null) {
                        advertRequest.getAdsCallback().onAdClicked(null);
                    }
                }
            }).build().loadAd(AD.addTest());
        }



    }


    /**
     * Replaces any existing entry, then stores the ad, a count of 0 and the current time together.
     * Other ad types are ignored, so the cast applies only to the native type.
     */
    public void cachedAds(int adPosition, int adType, Object ad) {
        removeCachedAds(adPosition, adType);
        if (adType == AdvertType.ADTYPE_ADMOBE_ADV) {
            mAdmobNativeCachesHasMap.put(adPosition, (UnifiedNativeAd) ad);
            mAdmobNativeShowTimesHasMap.put(adPosition, 0);
            mAdmobNativeCachesTimeHasMap.put(adPosition, new Date().getTime());
        }
    }

    /**
     * Returns false right after any requestAdmobNative call, because that method resets the flag
     * before loading.
     */
    public boolean checkIsReward(){
        return isrewarded;
    }

    /**
     * The ad and its time are deleted, but the show count is set to 0 rather than deleted.
     */
    public void removeCachedAds(int adPosition, int adType) {
        YLog.d("snow","remove cached ads....111"+adPosition+"----"+adType);
        if (adType == AdvertType.ADTYPE_ADMOBE_ADV) {
            mAdmobNativeCachesHasMap.delete(adPosition);
            mAdmobNativeCachesTimeHasMap.delete(adPosition);
            mAdmobNativeShowTimesHasMap.put(adPosition, 0);
        }
    }

    /**
     * Returns the ad only while fresh and removes an expired entry as a side effect. For other
     * types checkAdsexpire returns false, so this returns null without removing anything.
     */
    public Object getCachedAds(int adPosition, int adType) {
        if (!checkAdsexpire(adPosition, adType)) {
            if (adType == AdvertType.ADTYPE_ADMOBE_ADV) {
                return mAdmobNativeCachesHasMap.get(adPosition);
            }
        } else {
            removeCachedAds(adPosition, adType);
        }
        return null;
    }

    /**
     * Only the time window is checked, not whether the ad is still usable. Any type other than the
     * native type returns true, since checkAdsexpire reports false for it.
     */
    public boolean isAdLoaded(int adPosition, int adType) {
        YLog.d("snow","check ads isAdLoaded......" + adPosition + "---" + adType);
        if (!checkAdsexpire(adPosition, adType)) {
            YLog.d("snow","AD_TYPE_REWARDED isAdLoaded......" + adPosition + "---" + adType);
            return true;
        } else {
            return false;
        }
    }

    /**
     * An ad stored 31 minutes ago gives 1,860,000 ms, which exceeds 1,800,000 (30 * 60 * 1000), so
     * it is expired; at 29 minutes it is fresh. A missing timestamp counts as expired, and other
     * types never expire.
     */
    public boolean checkAdsexpire(int adPosition, int adType) {
        YLog.d("snow","check ads expire......" + adPosition + "---" + adType);
        if (adType == AdvertType.ADTYPE_ADMOBE_ADV) {
            Long cachedTime = mAdmobNativeCachesTimeHasMap.get(adPosition);
            if(cachedTime == null)
                return true;
            YLog.d("snow","check ads expire..ADTYPE_ADMOBE_ADV...cachedTime.." + new Date(cachedTime));
            if (new Date().getTime() - cachedTime > 30 * 60 * 1000) {
                YLog.d("snow","check ads expire..ADTYPE_ADMOBE_ADV..cachedTime..true");
                return true;
            } else {
                YLog.d("snow","check ads expire..ADTYPE_ADMOBE_ADV...cachedTime..false");
                return false;
            }

        }

        return false;
    }
}
