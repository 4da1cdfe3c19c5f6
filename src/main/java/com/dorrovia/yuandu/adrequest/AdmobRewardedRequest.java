/*
 * Loads AdMob rewarded video ads for ad positions, keeps each loaded ad in a per-position cache
 * with its load time, and shows a cached ad on request. requestAdmobRewarded posts the load to the
 * UI thread. Its listener stores the loaded ad through cachedAds and then notifies the request's
 * callback. isAdLoaded and getCachedAds decide through checkAdsexpire, which treats a missing
 * timestamp or one older than 30 minutes as expired. showAdmobRewardedVideoAd installs a new
 * listener on the cached object, shows it and drops the cache entry. The isrewarded flag is shared
 * by every position: a request clears it and any onRewarded sets it.
 */
package com.dorrovia.yuandu.adrequest;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adslibrary.AdvertParamConfig;
import com.dorrovia.yuandu.adslibrary.AdvertRequest;
import com.dorrovia.yuandu.adslibrary.AdvertType;
import com.dorrovia.yuandu.adslibrary.YLog;
import com.ixbedor.YdUploadTools;
import com.obbetix.base.GlobalConst;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AdmobRewardedRequest {
    private static AdmobRewardedRequest instance;
    private RewardedVideoAd rewardedVideoAd;

    private String adid = "";
    /**
     * Position to loaded ad. Only cachedAds adds entries and only removeCachedAds deletes them, so
     * this map always holds the same positions as the timestamp map.
     */
    private SparseArray<RewardedVideoAd> mAdmobRewardedCachesHasMap = new SparseArray<>();
    /**
     * Per-position show count. Both caching and removal put 0 here, so removal leaves a zero entry
     * rather than deleting the key.
     */
    private SparseArray<Integer> mAdmobRewardedShowTimesHasMap = new SparseArray<>();
    /**
     * Load time in epoch milliseconds per position. checkAdsexpire reads only this map, so an
     * entry here is what makes a position count as loaded.
     */
    private SparseArray<Long> mAdmobRewardedCachesTimeHasMap = new SparseArray<>();

    private SparseArray<AdvertRequest> mAdReqeustHasMap = new SparseArray<>();
    /**
     * One flag for all positions and requests. A call to checkIsReward reports whether any
     * onRewarded has fired since the most recent requestAdmobRewarded.
     */
    private boolean isrewarded = false;

    /**
     * Creates the shared instance lazily on the first call. Every later call returns that same
     * object.
     */
    public static AdmobRewardedRequest getInstance() {

        if (instance == null) {
            instance = new AdmobRewardedRequest();
        }
        return instance;
    }

    private Map<Integer, AdmobInterstitialListener> listListener = new HashMap<>();
    public interface AdmobInterstitialListener {
        void loadAdmobInterstitialFailed(int code);

        void loadAdmobInterstitialSuccess();

        void AdmobInterstitialOpen();
    }

    /**
     * Builds the ad id, obtains the SDK's rewarded-ad object for the context, and posts a task
     * that installs a listener and starts the load. Results come back only through that listener
     * and the request's AdsCallback.
     */
    public void requestAdmobRewarded(final Context context, final AdvertRequest advertRequest) {
        String admobExpressAdId = AdvertParamConfig.getAdmobExpressAdId(advertRequest.getAdpos());
        YLog.d("snow", "requestAdmobRewarded ads adid......" + admobExpressAdId);
        // When GlobalConst.DEBUG is set, a fixed id replaces the configured one. That id is used
        // both for loading and for the click and show uploads sent from this listener.
        final String finalAdid = GlobalConst.DEBUG ? "ca-app-pub-3940256099942544/5224354917" : admobExpressAdId;
        // The same object comes back for the same context, so the listener set below replaces any
        // earlier listener, including one installed by showAdmobRewardedVideoAd.
        final RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);

        YLog.d("snow", "requestAdmobRewarded ads adid......" + finalAdid);
        // Cleared before the load starts, so a reward from an earlier ad no longer counts once a
        // new request begins.
        isrewarded = false;

        // Both branches run identical code through YdAppApplication.postRunOnUiThread, so the
        // listener is installed and the load starts there whichever thread called in.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            YdAppApplication.postRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdRequest request = AD.addTest();
                    rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {
                            YLog.d("snow", "requestAdmobRewarded ads load ok");
                            // The ad is cached before the callbacks run. A callback that calls
                            // isAdLoaded or showAdmobRewardedVideoAd for this position therefore
                            // already finds it.
                            cachedAds(advertRequest.getAdpos(), AdvertType.ADTYPE_ADMOBE_REWARDED, rewardedVideoAd);
                            //缓存
                            if (advertRequest.getAdsCallback() != null) {
                                advertRequest.getAdsCallback().onAdLoadWithPos(rewardedVideoAd, advertRequest.getAdpos());
                                advertRequest.getAdsCallback().onAdDataFinish(rewardedVideoAd);
                            }
                        }

                        @Override
                        public void onRewardedVideoAdOpened() {
                            // Opening the ad is uploaded as a click event, tagged "admob_rewarded"
                            // with this request's id and position.
                            YdUploadTools.getsInstance(context).uploadADClick(YdAppApplication.getContext(), finalAdid, advertRequest.getAdpos(), "admob_rewarded");

                            YLog.d("snow", "[ads] load onRewardedVideoAdOpened ");
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            YLog.d("snow", "[ads] load onRewardedVideoAdClosed ");
                        }

                        @Override
                        public void onRewarded(RewardItem rewardItem) {
                            if (advertRequest.getAdsCallback() != null) {
                                advertRequest.getAdsCallback().onAdRewarded(advertRequest.getAdpos());
                            }
                            YLog.d("snow", "[ads] load rewardItem ads ok " + rewardItem.toString());
                            // Set before the show upload, so checkIsReward is true as soon as this
                            // callback has run.
                            isrewarded = true;
                            // The reward event, not the open, is what gets uploaded as a show.
                            YdUploadTools.getsInstance(context).uploadADShow(YdAppApplication.getContext(), finalAdid, advertRequest.getAdpos(), "admob_rewarded");

                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {
                            advertRequest.getAdsCallback();
                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int errorCode) {
                            YLog.d("snow", "[ads] load onRewardedVideoAdFailedToLoad ads  " + errorCode);
                            if (advertRequest.getAdsCallback() != null) {
                                // No cache entry is written on failure, so whatever entry the
                                // position already had stays as it was.
                                advertRequest.getAdsCallback().onAdFail("Fail code : " + errorCode);
                            }
                        }

                        @Override
                        public void onRewardedVideoCompleted() {

                        }

                        @Override
                        public void onRewardedVideoStarted() {

                        }
                    });
                    // The listener is set before loadAd, so every event from this load reaches it.
                    rewardedVideoAd.loadAd(finalAdid, request);
                }
            });

        } else {
            // The main-thread case also goes through postRunOnUiThread instead of running the
            // block inline.
            YdAppApplication.postRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdRequest request = AD.addTest();
                    rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {
                            YLog.d("snow", "requestAdmobRewarded ads load ok");
                            cachedAds(advertRequest.getAdpos(), AdvertType.ADTYPE_ADMOBE_REWARDED, rewardedVideoAd);
                            //缓存
                            if (advertRequest.getAdsCallback() != null) {
                                advertRequest.getAdsCallback().onAdLoadWithPos(rewardedVideoAd, advertRequest.getAdpos());
                                advertRequest.getAdsCallback().onAdDataFinish(rewardedVideoAd);
                            }
                        }

                        @Override
                        public void onRewardedVideoAdOpened() {
                            YdUploadTools.getsInstance(context).uploadADClick(YdAppApplication.getContext(), finalAdid, advertRequest.getAdpos(), "admob_rewarded");

                            YLog.d("snow", "[ads] load onRewardedVideoAdOpened ");
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            YLog.d("snow", "[ads] load onRewardedVideoAdClosed ");
                        }

                        @Override
                        public void onRewarded(RewardItem rewardItem) {
                            if (advertRequest.getAdsCallback() != null) {
                                advertRequest.getAdsCallback().onAdRewarded(advertRequest.getAdpos());
                            }
                            YLog.d("snow", "[ads] load rewardItem ads ok " + rewardItem.toString());
                            isrewarded = true;
                            YdUploadTools.getsInstance(context).uploadADShow(YdAppApplication.getContext(), finalAdid, advertRequest.getAdpos(), "admob_rewarded");
                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {
                            advertRequest.getAdsCallback();
                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int errorCode) {
                            YLog.d("snow", "[ads] load onRewardedVideoAdFailedToLoad ads  " + errorCode);
                            if (advertRequest.getAdsCallback() != null) {
                                advertRequest.getAdsCallback().onAdFail("Fail code : " + errorCode);
                            }

                        }

                        @Override
                        public void onRewardedVideoCompleted() {

                        }

                        @Override
                        public void onRewardedVideoStarted() {

                        }
                    });


                    rewardedVideoAd.loadAd(finalAdid, request);
                }
            });

        }
    }

    /**
     * Replaces any existing entry for the position: the old ad is dropped, the show count is reset
     * to 0, and the load time is stamped now. The context's one rewarded-ad object now holds this
     * position's ad, so another position holding that object is dropped too. For other types only
     * the removal log runs.
     */
    public void cachedAds(int position, int type, Object ad) {
        removeCachedAds(position, type);
        if (type == AdvertType.ADTYPE_ADMOBE_REWARDED) {
            // Walks from the end because removeCachedAds deletes entries and the SparseArray may
            // compact. Going backwards keeps the indexes not yet visited valid.
            for (int i = mAdmobRewardedCachesHasMap.size() - 1; i >= 0; i--) {
                // Compares by identity, matching every position that still points at this same SDK
                // object.
                if (mAdmobRewardedCachesHasMap.valueAt(i) == ad) {
                    removeCachedAds(mAdmobRewardedCachesHasMap.keyAt(i), type);
                }
            }
            mAdmobRewardedCachesHasMap.put(position, (RewardedVideoAd) ad);
            mAdmobRewardedShowTimesHasMap.put(position, 0);
            mAdmobRewardedCachesTimeHasMap.put(position, new Date().getTime());
        }
    }

    /**
     * Returns the shared flag. It does not tell which position earned the reward.
     */
    public boolean checkIsReward() {
        return isrewarded;
    }

    /**
     * Deletes the ad and its timestamp and resets the show count. For any other type only the log
     * line runs. Deleting a position that is not cached changes nothing beyond writing a zero
     * count.
     */
    public void removeCachedAds(int position, int type) {
        YLog.d("snow", "remove cached ads....111" + position + "----" + type);

        if (type == AdvertType.ADTYPE_ADMOBE_REWARDED) {
            mAdmobRewardedCachesHasMap.delete(position);
            mAdmobRewardedCachesTimeHasMap.delete(position);
            mAdmobRewardedShowTimesHasMap.put(position, 0);
        }
    }

    /**
     * Returns the ad only for the rewarded type when it has not expired. An expired or missing
     * entry is purged here as a side effect. Other types always get null.
     */
    public Object getCachedAds(int position, int type) {

        if (!checkAdsexpire(position, type)) {
            if (type == AdvertType.ADTYPE_ADMOBE_REWARDED) {

                return mAdmobRewardedCachesHasMap.get(position);
            }
        } else {
            removeCachedAds(position, type);
        }
        return null;
    }

    /**
     * Relies only on checkAdsexpire and never asks the SDK whether the ad is loaded. For types
     * other than rewarded it returns true, because checkAdsexpire returns false for them.
     */
    public boolean isAdLoaded(int position, int type) {
        YLog.d("snow", "check ads isAdLoaded......" + position + "---" + type);

        if (!checkAdsexpire(position, type)) {
            YLog.d("snow", "AD_TYPE_REWARDED isAdLoaded......" + position + "---" + type);

            return true;
        }
        return false;
    }

    /**
     * 校验广告位缓存的广告是否过期
     */
    public boolean checkAdsexpire(int position, int type) {

        YLog.d("snow", "check ads expire......" + position + "---" + type);
        // For the rewarded type a missing timestamp counts as expired. That is how an uncached
        // position reads as not loaded.
        if (type == AdvertType.ADTYPE_ADMOBE_REWARDED) {
            Long l = mAdmobRewardedCachesTimeHasMap.get(position);
            if (l == null) {
                return true;
            }
            YLog.d("snow", "check ads expire..AD_TYPE_REWARDED...cachedTime.." + new Date(l));
            long timeSpanMs = new Date().getTime() - l;
            // The limit is 30 min = 1,800,000 ms and the comparison is strict. An ad cached at
            // time T reads as fresh at T + 29 min. At exactly T + 30 min it is still fresh. At T +
            // 31 min it is expired.
            if (timeSpanMs > 1000 * 60 * 30) {
                YLog.d("snow", "check ads expire..AD_TYPE_REWARDED..cachedTime..true");
                return true;
            } else {
                YLog.d("snow", "check ads expire..AD_TYPE_REWARDED...cachedTime..false");
                return false;
            }
        }

        // Other types never count as expired here.
        return false;
    }

    /**
     * Stores one listener per position. A later call for the same position replaces the earlier
     * one.
     */
    public void setAdmobInterstitialListener(int pos, AdmobInterstitialListener listener) {
        listListener.put(pos, listener);
    }

    /**
     * 显示该广告位已缓存且已加载的激励视频广告
     */
    public void showAdmobRewardedVideoAd(AdvertRequest advertRequest, int type) {
        // getCachedAds also purges an expired entry. A null result means nothing is shown and no
        // callback fires.
        RewardedVideoAd cachedAd = (RewardedVideoAd) getCachedAds(advertRequest.getAdpos(), type);
        if (cachedAd == null) {
            return;
        }
        // The SDK must also report the ad as loaded. If it does not, the cache entry is kept and
        // the method returns silently.
        if (cachedAd != null && cachedAd.isLoaded()) {

            // This is always the configured id. It is used even when the ad was loaded with the
            // debug id.
            String finalAdid = AdvertParamConfig.getAdmobExpressAdId(advertRequest.getAdpos());

            // Replaces the listener from requestAdmobRewarded on the shared object. Unlike that
            // listener, this one requests a new ad for the position after a reward or a failure.
            cachedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {

                }

                @Override
                public void onRewardedVideoAdOpened() {
                    YdUploadTools.getsInstance(YdAppApplication.getContext()).uploadADClick(YdAppApplication.getContext(), finalAdid, advertRequest.getAdpos(), "admob_rewarded");

                    YLog.d("snow", "[ads] load onRewardedVideoAdOpened ");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    YLog.d("snow", "[ads] load onRewardedVideoAdClosed ");
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    if (advertRequest.getAdsCallback() != null) {
                        YLog.d("snow", "[ads] start to call callback ～～～～" + rewardItem.toString());
                        advertRequest.getAdsCallback().onAdRewarded(advertRequest.getAdpos());
                    }
                    // Starts the next request for this position once the reward has been delivered
                    // to the callback.
                    YdAppApplication.adRequest(advertRequest.getAdpos());
                    YLog.d("snow", "[ads] load rewardItem ads ok ～～～～" + rewardItem.toString());
                    isrewarded = true;
                    YdUploadTools.getsInstance(YdAppApplication.getContext()).uploadADShow(YdAppApplication.getContext(), finalAdid, advertRequest.getAdpos(), "admob_rewarded");
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    YLog.d("snow", "[ads] load onRewardedVideoAdFailedToLoad ads  " + errorCode);
                    if (advertRequest.getAdsCallback() != null) {
                        advertRequest.getAdsCallback().onAdFail("Fail code : " + errorCode);
                    }
                    YdAppApplication.adRequest(advertRequest.getAdpos());

                }

                @Override
                public void onRewardedVideoCompleted() {

                }

                @Override
                public void onRewardedVideoStarted() {

                }
            });
            YLog.d("snow", "[ads] reward  finalAdid " + finalAdid);
            cachedAd.show();
            // The entry is removed right after show(), so isAdLoaded reports false for the
            // position until a new ad is cached.
            removeCachedAds(advertRequest.getAdpos(), type);
            adid = AdvertParamConfig.getAdmobExpressAdId(advertRequest.getAdpos());
            // The stat is sent only when the configured id is non-null and non-empty.
            if (adid != null && !"".equals(adid)) {
                YdUploadTools.statAd(YdAppApplication.getContext(), advertRequest.getAdpos() + "", "admob_rewarded", adid, "entrance_ad_show");
            }
        }
    }

}
