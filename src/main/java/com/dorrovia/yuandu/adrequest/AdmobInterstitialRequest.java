/*
 * Loads, caches and shows AdMob interstitial ads per ad position, through one shared instance.
 * requestAdmobInterstitial checks the cache first. On a miss it reads the configured unit id and
 * either falls back to the request's second ad type or builds and loads an ad on the main thread.
 * A successful load stores the ad and its time through cachedAds, then hands it to the request's
 * callback, and showAdmobInterstitialAD later shows a fresh, loaded ad and removes it. The
 * position-keyed SparseArrays are kept in step by cachedAds and removeCachedAds, and
 * checkAdsexpire treats an entry older than 30 minutes as gone.
 */
package com.dorrovia.yuandu.adrequest;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adslibrary.AdvertParamConfig;
import com.dorrovia.yuandu.adslibrary.AdvertRequest;
import com.dorrovia.yuandu.adslibrary.AdvertType;
import com.dorrovia.yuandu.adslibrary.YLog;
import com.ixbedor.YdUploadTools;
import com.obbetix.base.GlobalConst;
import com.obbetix.base.SportObj;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AdmobInterstitialRequest {


    /**
     * Created on the first getInstance call; every caller then shares this instance and its
     * caches.
     */
    private static AdmobInterstitialRequest instance;

    private InterstitialAd mInterstitialAd;
    /**
     * Overwritten both by requestAdmobInterstitial and by showAdmobInterstitialAD, so it holds the
     * id from whichever ran last.
     */
    private String adid = "";

    /**
     * Holds at most one ad per position, because cachedAds clears the slot before storing.
     */
    private SparseArray<InterstitialAd> mAdmobInterstitialCachesHasMap = new SparseArray<>();

    /**
     * The code here only ever writes 0 to this map, both when an ad is stored and when it is
     * removed.
     */
    private SparseArray<Integer> mAdmobInterstitialShowTimesHasMap = new SparseArray<>();

    /**
     * Store time in epoch milliseconds. A position with no entry here counts as expired, so this
     * map, not the ad map, decides whether getCachedAds returns an ad.
     */
    private SparseArray<Long> mAdmobInterstitialCachesTimesHasMap = new SparseArray<>();

    private SparseArray<AdvertRequest> mAdReqeustHasMap = new SparseArray<>();

    public static AdmobInterstitialRequest getInstance() {
        if (instance == null) {
            instance = new AdmobInterstitialRequest();
        }
        return instance;
    }

    /**
     * One listener per position. A later setAdmobInterstitialListener call for the same position
     * replaces the earlier one.
     */
    private Map<Integer, AdmobInterstitialListener> listListener = new HashMap<>();

    /**
     * The result depends on the cache. With no usable entry it loads a new ad or falls back. A
     * loaded entry goes to the callback at once. An entry still in its window but not loaded is
     * dropped and the request is retried.
     */
    public void requestAdmobInterstitial(final Context context, final AdvertRequest advertRequest) {
        final int mAdPositionId = advertRequest.getAdpos();
        // getCachedAds drops an ad older than 30 minutes, so an expired one is loaded afresh.
        final InterstitialAd cachedAd = (InterstitialAd) getCachedAds(mAdPositionId, AdvertType.ADTYPE_ADMOBE_Interstitial);
        if (cachedAd == null) {
            // The unit id comes from config per position. DEBUG builds then replace it with a
            // fixed id, and the value is logged before and after.
            adid = AdvertParamConfig.getAdmobExpressAdId(mAdPositionId);
            YLog.d("snow", "cachedInterstitialAd() .....adid = ." + adid);
            if(GlobalConst.DEBUG){
                //test ads
                adid = "ca-app-pub-3940256099942544/1033173712";
            }
            YLog.d("snow", "cachedInterstitialAd() .....adid = ." + adid);

            // An empty id or "-1" means this position has no AdMob unit. The fallback runs only
            // when a second type is set and differs from the interstitial type. Setting the second
            // type to -1 before resubmitting stops a further chain of fallbacks.
            if (TextUtils.isEmpty(adid) || adid.equals("-1")) {
                YLog.d("snow", "[ads] load full admob ads fail, ad id is empty, ad pos : " + advertRequest.getAdpos());
                mAdReqeustHasMap.remove(mAdPositionId);
                if (advertRequest.getSecondAdType() != -1 && advertRequest.getSecondAdType() != AdvertType.ADTYPE_ADMOBE_Interstitial) {
                    YLog.d("snow", "[ads] load admob ads fail, load second ads : " + advertRequest.getSecondAdType() + " , ad pos : " + advertRequest.getAdpos());
                    advertRequest.setAdtype(advertRequest.getSecondAdType());
                    advertRequest.setSecondAdType(-1);
                    // The same request object is resubmitted through the application's dispatcher
                    // with its type switched.
                    YdAppApplication.adRequest(advertRequest);
                }
                return;
            } else {

                // The ad object is built and loaded on the main thread. From a worker thread the
                // work is posted there, so this method returns before loading begins; the Runnable
                // keeps this request's id, whatever later requests set the adid field to.
                if(Looper.myLooper() != Looper.getMainLooper()){
                    final String requestAdid = adid;
                    // 如果在子线程，则放在主线程中运行
                    YdAppApplication.postRunOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //全屏广告
                            final InterstitialAd cached = new InterstitialAd(context);
                            cached.setAdUnitId(requestAdid);
                            // This logs the configured id, which in DEBUG builds is not the id set
                            // on the ad.
                            YLog.d("snow", "[ads] load admob Interstitial adid is : " + AdvertParamConfig.getAdmobExpressAdId(mAdPositionId));
                            AdRequest request = AD.addTest();
                            // These callbacks fire after loadAd returns. A failure caches nothing
                            // and only triggers the same one-step fallback as an empty id.
                            cached.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int errorCode) {

                                    YLog.d("snow", "[ads] load admob Interstitial ads fail, load second ads : " + advertRequest.getSecondAdType() + " , ad pos : " + advertRequest.getAdpos() + "  error code : " + errorCode);
                                    if (advertRequest.getSecondAdType() != -1 && advertRequest.getSecondAdType() != AdvertType.ADTYPE_ADMOBE_Interstitial) {
                                        advertRequest.setAdtype(advertRequest.getSecondAdType());
                                        advertRequest.setSecondAdType(-1);
                                        YdAppApplication.adRequest(advertRequest);
                                    }
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    YLog.d("snow", "[ads] load admob Interstitial ads successful ");
                                    // Because the ad is cached first, the callbacks below read
                                    // back the same ad that cachedAds has just stored.
                                    cachedAds(mAdPositionId, AdvertType.ADTYPE_ADMOBE_Interstitial, cached);
                                    if (advertRequest.getAdsCallback() != null) {
                                        advertRequest.getAdsCallback().onAdLoadWithPos(mAdmobInterstitialCachesHasMap.get(mAdPositionId), mAdPositionId);
                                        advertRequest.getAdsCallback().onAdDataFinish(mAdmobInterstitialCachesHasMap.get(mAdPositionId));
                                        // The id is recorded only when a callback is registered.
                                        SportObj.setSp(AdvertParamConfig.getAdmobExpressAdId(mAdPositionId));
                                    }
                                    YLog.d("snow", "[ads] load admob Interstitial ads ok ");

                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    if (advertRequest.getAdsCallback() != null) {
                                        // An opened interstitial is reported to the callback as a
                                        // click, with the ad itself: the show has already taken it
                                        // out of the cache.
                                        advertRequest.getAdsCallback().onAdClicked(cached);

                                    }

                                }

                                // Closing needs no work here, because showing already removed the
                                // ad from the cache.
                                @Override
                                public void onAdClosed() {

                                }


                            });
                            cached.loadAd(request);
                        }
                    });
                }else {
                    //全屏广告
                    final InterstitialAd cached = new InterstitialAd(context);
                    // On the main thread the field is read at once, so the id matches this
                    // request.
                    cached.setAdUnitId(adid);
                    YLog.d("snow", "[ads] load admob Interstitial adid is : " + adid);
                    AdRequest request = AD.addTest();
                    cached.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                            YLog.d("snow", "[ads] load admob Interstitial ads fail, load second ads : " + advertRequest.getSecondAdType() + " , ad pos : " + advertRequest.getAdpos() + "  error code : " + errorCode);
                            if (advertRequest.getSecondAdType() != -1 && advertRequest.getSecondAdType() != AdvertType.ADTYPE_ADMOBE_Interstitial) {
                                advertRequest.setAdtype(advertRequest.getSecondAdType());
                                advertRequest.setSecondAdType(-1);
                                YdAppApplication.adRequest(advertRequest);
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            cachedAds(mAdPositionId, AdvertType.ADTYPE_ADMOBE_Interstitial, cached);
                            if (advertRequest.getAdsCallback() != null) {
                                advertRequest.getAdsCallback().onAdLoadWithPos(mAdmobInterstitialCachesHasMap.get(mAdPositionId), mAdPositionId);
                                advertRequest.getAdsCallback().onAdDataFinish(mAdmobInterstitialCachesHasMap.get(mAdPositionId));
                                SportObj.setSp(AdvertParamConfig.getAdmobExpressAdId(mAdPositionId));
                            }
                            YLog.d("snow", "[ads] load admob Interstitial ads ok ");

                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            if (advertRequest.getAdsCallback() != null) {
                                advertRequest.getAdsCallback().onAdClicked(cached);

                            }

                        }

                        @Override
                        public void onAdClosed() {

                        }


                    });
                    cached.loadAd(request);
                }

            }
        }else if (cachedAd.isLoaded()) {
            // A ready cached ad under 30 minutes old is returned without a new request.
            if (advertRequest.getAdsCallback() != null) {
                // Here the stored time is not refreshed and no SportObj.setSp call is made; only
                // the two callbacks run.
                advertRequest.getAdsCallback().onAdLoadWithPos(cachedAd, mAdPositionId);
                advertRequest.getAdsCallback().onAdDataFinish(cachedAd);
            }
        } else {
            // Removing the stale entry first makes the recursive call find an empty slot. So it
            // recurses once and then starts a fresh load.
            removeCachedAds(mAdPositionId, AdvertType.ADTYPE_ADMOBE_Interstitial);
            requestAdmobInterstitial(context, advertRequest);
        }
    }

    /**
     * 设置插屏广告监听
     */
    public void setAdmobInterstitialListener(int adpos,AdmobInterstitialListener listener) {
        listListener.put(adpos,listener);
    }

    /**
     * 展示EntranceAD广告
     */
    public void showAdmobInterstitialAD(int adpos,int adtype ) {
        YLog.d("snow","show .ADMOBE_Interstitial..adpos = "+adpos);
        InterstitialAd ad = (InterstitialAd) getCachedAds(adpos,adtype);
        if (ad != null && ad.isLoaded()) {
            YLog.d("snow","show .ADMOBE_Interstitial..ready to show  ");
            ad.show();

            // Removed right after showing, so the same ad is not shown twice and the next request
            // loads a new one.
            removeCachedAds(adpos,adtype);
            // The stat upload re-reads the configured id rather than using the shown ad's id, and
            // it is skipped when that id is empty.
            adid = AdvertParamConfig.getAdmobExpressAdId(adpos);
            if (!TextUtils.isEmpty(adid)) {
                YdUploadTools.statAd(YdAppApplication.getContext(), "" + adpos, "admob_interstitial", adid, "entrance_ad_show");
            }
        }
    }

    /**
     * Replaces any existing entry, then stores the ad, a count of 0 and the current time together.
     * Other ad types are ignored, so the ad is cast only for the interstitial type.
     */
    public void cachedAds(int adPosition, int adType, Object ad) {
        removeCachedAds(adPosition, adType);
        if (adType == AdvertType.ADTYPE_ADMOBE_Interstitial) {
            mAdmobInterstitialCachesHasMap.put(adPosition, (InterstitialAd) ad);
            mAdmobInterstitialShowTimesHasMap.put(adPosition, 0);
            mAdmobInterstitialCachesTimesHasMap.put(adPosition, new Date().getTime());
        }
    }

    /**
     * The ad and its timestamp are deleted, but the show count is set to 0 rather than deleted, so
     * a count entry remains.
     */
    public void removeCachedAds(int adPosition, int adType) {
        YLog.d("snow","remove cached ads...."+adPosition+"----"+adType);
        if (adType == AdvertType.ADTYPE_ADMOBE_Interstitial) {
            mAdmobInterstitialCachesHasMap.delete(adPosition);
            mAdmobInterstitialShowTimesHasMap.put(adPosition, 0);
            mAdmobInterstitialCachesTimesHasMap.delete(adPosition);
        }
    }

    /**
     * Returns the ad only when checkAdsexpire reports it fresh, and removes an expired entry as a
     * side effect. For any other type checkAdsexpire returns false, so this returns null without
     * removing anything.
     */
    public Object getCachedAds(int adPosition, int adType) {
        if (!checkAdsexpire(adPosition, adType)) {
            if (adType == AdvertType.ADTYPE_ADMOBE_Interstitial) {
                return mAdmobInterstitialCachesHasMap.get(adPosition);
            }
        } else {
            removeCachedAds(adPosition, adType);
        }
        return null;
    }

    /**
     * Only the time window is checked, not InterstitialAd.isLoaded(). An ad stored 29 minutes ago
     * counts as loaded even if it is not ready, and any other ad type returns true.
     */
    public boolean isAdLoaded(int adPosition, int adType) {
        YLog.d("snow","check ads isAdLoaded......" + adPosition + "---" + adType);
        if (!checkAdsexpire(adPosition, adType)) {
            YLog.d("snow","ADMOBE_Interstitial isAdLoaded......" + adPosition + "---" + adType);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Expired means there is no timestamp, or more than 30 * 60 * 1000 = 1,800,000 ms have passed
     * since storing. Exactly 30 minutes is still fresh because the test is strictly greater. Other
     * ad types are never expired.
     */
    public boolean checkAdsexpire(int adPosition, int adType) {
        YLog.d("snow","check ads expire......" + adPosition + "---" + adType);
        if (adType == AdvertType.ADTYPE_ADMOBE_Interstitial) {
            Long cachedTime = mAdmobInterstitialCachesTimesHasMap.get(adPosition);
            if(cachedTime == null)
                return true;
            YLog.d("snow","check ads expire..ADMOBE_Interstitial...cachedTime.." + new Date(cachedTime));
            if (new Date().getTime() - cachedTime > 30 * 60 * 1000) {
                YLog.d("snow","check ads expire..ADMOBE_Interstitial..cachedTime..true");
                return true;
            } else {
                YLog.d("snow","check ads expire..ADMOBE_Interstitial...cachedTime..false");
                return false;
            }

        }

        return false;
    }

    //插屏广告监听接口
    public interface AdmobInterstitialListener {
        void AdmobInterstitialOpen();
        void loadAdmobInterstitialSuccess();
        void loadAdmobInterstitialFailed(int errorcode);
    }
}
