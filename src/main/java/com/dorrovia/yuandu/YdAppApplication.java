package com.dorrovia.yuandu;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.dorrovia.yuandu.adrequest.AdmobBannerRequest;
import com.dorrovia.yuandu.adrequest.AdmobInterstitialRequest;
import com.dorrovia.yuandu.adrequest.AdmobNativeRequest;
import com.dorrovia.yuandu.adrequest.AdmobRewardedRequest;
import com.dorrovia.yuandu.adrequest.FBInterstitialRequest;
import com.dorrovia.yuandu.adrequest.FBNativeBannerRequest;
import com.dorrovia.yuandu.adrequest.FBNativeRequest;
import com.dorrovia.yuandu.adslibrary.AdvertParamConfig;
import com.dorrovia.yuandu.adslibrary.AdvertRequest;
import com.dorrovia.yuandu.adslibrary.AdvertType;
import com.dorrovia.yuandu.adslibrary.RequestCallback;
import com.dorrovia.yuandu.config.PreferenceUtil;
import com.dorrovia.yuandu.gameutils.WorkConstants;
import com.ixbedor.YdUploadTools;

/**
 * The application: it holds the app context, the first-start time and the threads that work is
 * posted to, and routes the ad requests of each position to the loader of its type.
 */
public class YdAppApplication extends Application {
    private static final String FIRST_START_TIME = "FIRST_START_TIME";
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Handler sWorkHandler;
    private static Context sContext;

    /**
     * The last request of each position, and the ads of the handed-over types that no show has
     * taken yet.
     */
    private static final SparseArray<AdvertRequest> sAdRequests = new SparseArray<>();
    private static final SparseArray<Object> sLoadedAds = new SparseArray<>();
    private static RequestCallback sAdsCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        SharedPreferences preferences = PreferenceUtil.getSharedPreferences(WorkConstants.DEFAULT_SHAREPREFERENCES_FILE, sContext);
        if (preferences.getLong(FIRST_START_TIME, -1L) == -1L) {
            preferences.edit().putLong(FIRST_START_TIME, System.currentTimeMillis()).commit();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * When the app first started, kept across runs.
     */
    public static long getStartTime() {
        return PreferenceUtil.getSharedPreferences(WorkConstants.DEFAULT_SHAREPREFERENCES_FILE, sContext)
                .getLong(FIRST_START_TIME, -1L);
    }

    /**
     * Runs the work on one background thread, in the order it was posted.
     */
    public static synchronized void post(Runnable runnable) {
        if (sWorkHandler == null) {
            HandlerThread thread = new HandlerThread("yd-work");
            thread.start();
            sWorkHandler = new Handler(thread.getLooper());
        }
        sWorkHandler.post(runnable);
    }

    public static void postRunOnUiThread(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    public static void postRunOnUiThread(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        postRunOnUiThread(runnable, delayMillis);
    }

    /**
     * Loads the ad that the position's settings name. The request carries the callback of the
     * last show, which hears what becomes of it; while its ad is loaded and not yet shown, the
     * position keeps that request, so the show's callback reaches the ad that is shown.
     */
    public static void adRequest(int adPosition) {
        AdvertRequest request = sAdRequests.get(adPosition);
        if (request == null || !isAdLoaded(adPosition)) {
            request = new AdvertRequest(AdvertParamConfig.getAdType(adPosition), adPosition);
            request.setAdsCallback(sAdsCallback);
            sAdRequests.put(adPosition, request);
        }
        adRequest(request);
    }

    /**
     * Hands the request to the loader of its type.
     */
    public static void adRequest(AdvertRequest request) {
        final int position = request.getAdpos();
        final AdRoute route = new AdRoute(request);
        switch (request.getAdtype()) {
            case AdvertType.ADTYPE_ADMOBE_Interstitial:
                AdmobInterstitialRequest.getInstance().requestAdmobInterstitial(sContext, request);
                break;
            case AdvertType.ADTYPE_ADMOBE_ADV:
                AdmobNativeRequest.getInstance().requestAdmobNative(sContext, request);
                break;
            case AdvertType.ADTYPE_ADMOBE_REWARDED:
                AdmobRewardedRequest.getInstance().requestAdmobRewarded(sContext, request);
                break;
            case AdvertType.ADTYPE_ADMOBE_BANNER:
                AdmobBannerRequest.getInstance().setAdmobBannerListener(position, route);
                AdmobBannerRequest.getInstance().RequestAdmobAD_BANNER(sContext, position);
                break;
            case AdvertType.ADTYPE_FB:
                FBNativeRequest.getInstance().setFBNativeListener(position, route);
                FBNativeRequest.getInstance().RequestFBNative(sContext, position);
                break;
            case AdvertType.ADTYPE_FB_BANNER:
                FBNativeBannerRequest.getInstance().setFBNativeBannerListener(position, route);
                FBNativeBannerRequest.getInstance().RequestFBNativeBanner(sContext, position);
                break;
            case AdvertType.ADTYPE_FB_Interstitial:
                FBInterstitialRequest.getInstance().setFBInterstitialListener(position, route);
                FBInterstitialRequest.getInstance().RequestFBInterstitial(sContext, position);
                break;
        }
    }

    /**
     * Whether the position's ad has loaded and, for the cached types, is still fresh.
     */
    public static boolean isAdLoaded(int adPosition) {
        AdvertRequest request = sAdRequests.get(adPosition);
        if (request == null) {
            return false;
        }
        switch (request.getAdtype()) {
            case AdvertType.ADTYPE_ADMOBE_Interstitial:
                return AdmobInterstitialRequest.getInstance().isAdLoaded(adPosition, request.getAdtype());
            case AdvertType.ADTYPE_ADMOBE_ADV:
                return AdmobNativeRequest.getInstance().isAdLoaded(adPosition, request.getAdtype());
            case AdvertType.ADTYPE_ADMOBE_REWARDED:
                return AdmobRewardedRequest.getInstance().isAdLoaded(adPosition, request.getAdtype());
            default:
                return sLoadedAds.get(adPosition) != null;
        }
    }

    /**
     * Shows the position's ad; the callback hears the click, the reward or the failure. A native
     * ad, a banner or a Facebook native ad is handed to the callback to place.
     */
    public static void adShow(int adPosition, RequestCallback callback) {
        sAdsCallback = callback;
        AdvertRequest request = sAdRequests.get(adPosition);
        if (request == null) {
            return;
        }
        request.setAdsCallback(callback);
        final Object loadedAd = sLoadedAds.get(adPosition);
        sLoadedAds.remove(adPosition);
        switch (request.getAdtype()) {
            case AdvertType.ADTYPE_ADMOBE_Interstitial:
                AdmobInterstitialRequest.getInstance().showAdmobInterstitialAD(adPosition, request.getAdtype());
                break;
            case AdvertType.ADTYPE_ADMOBE_REWARDED:
                AdmobRewardedRequest.getInstance().showAdmobRewardedVideoAd(request, request.getAdtype());
                break;
            case AdvertType.ADTYPE_ADMOBE_ADV:
                Object nativeAd = AdmobNativeRequest.getInstance().getCachedAds(adPosition, request.getAdtype());
                if (nativeAd != null && callback != null) {
                    callback.onAdLoadWithPos(nativeAd, adPosition);
                }
                break;
            case AdvertType.ADTYPE_FB_Interstitial:
                if (loadedAd != null) {
                    FBInterstitialRequest.getInstance().showFBInterstitialAD();
                }
                break;
            default:
                if (loadedAd != null && callback != null) {
                    callback.onAdLoadWithPos(loadedAd, adPosition);
                }
        }
    }

    public static void adShow(int adPosition, String adName) {
        YdUploadTools.getsInstance(sContext).uploadADShow(sContext, AdvertParamConfig.getAdId(adPosition, adName), adPosition, adName);
    }

    public static void adClick(int adPosition, String adName) {
        YdUploadTools.getsInstance(sContext).uploadADClick(sContext, AdvertParamConfig.getAdId(adPosition, adName), adPosition, adName);
    }

    /**
     * Hears the loaders that report through listeners, and tells the request's callback.
     */
    private static class AdRoute implements AdmobBannerRequest.AdmobBannerListener, FBNativeRequest.FBNativeListener,
            FBNativeBannerRequest.FBNativeBannerListener, FBInterstitialRequest.FBInterstitialListener {
        private final AdvertRequest mRequest;

        AdRoute(AdvertRequest request) {
            mRequest = request;
        }

        private void loaded(Object ad) {
            sLoadedAds.put(mRequest.getAdpos(), ad);
            RequestCallback callback = mRequest.getAdsCallback();
            if (callback != null) {
                callback.onAdLoadWithPos(ad, mRequest.getAdpos());
                callback.onAdDataFinish(ad);
            }
        }

        private void failed(int errorCode) {
            if (mRequest.getAdsCallback() != null) {
                mRequest.getAdsCallback().onAdFail("Fail code : " + errorCode);
            }
        }

        private void clicked() {
            if (mRequest.getAdsCallback() != null) {
                mRequest.getAdsCallback().onAdClicked(null);
            }
        }

        @Override
        public void loadAdmobBannerSuccess(View admobBanner) {
            loaded(admobBanner);
        }

        @Override
        public void loadAdmobBannerFailed(int errorCode) {
            failed(errorCode);
        }

        @Override
        public void onAdmobOpen() {
            clicked();
        }

        @Override
        public void loadFBNativeSuccess(Object ad) {
            loaded(ad);
        }

        @Override
        public void loadFBNativeFailed(int code, String var) {
            failed(code);
        }

        @Override
        public void FBNativeClicked() {
            clicked();
        }

        @Override
        public void loadFBInterstitialSuccess() {
            loaded(FBInterstitialRequest.getInstance());
        }

        @Override
        public void loadFBInterstitialFailed(int code, String var) {
            failed(code);
        }

        @Override
        public void FBInterstitialClicked() {
            clicked();
        }
    }
}
