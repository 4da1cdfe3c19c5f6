/*
 * Serves ads by ad position, keeping one loaded ad per position for 30 minutes. A request with a
 * fresh cached ad and a registered listener replays it at once; otherwise the position is cleared
 * and the load goes to the Admob medium rectangle or FB native banner request singleton. The three
 * maps, all keyed by position, hold the ad, its load time and the caller's ADListener. Callbacks
 * look up the listener when they fire, and a cached ad is replayed only if a listener is set, so
 * setADListener must precede RequestAD.
 */
package com.dorrovia.yuandu.adlib;

import android.view.View;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adrequest.AdmobBannerRequest;
import com.dorrovia.yuandu.adrequest.FBNativeBannerRequest;
import com.dorrovia.yuandu.adrequest.SearchADIDFromConfig;
import com.dorrovia.yuandu.adslibrary.YLog;

import java.util.HashMap;

public class ADSDK {

    private static ADSDK instance;
    /**
     * Last successfully loaded ad per position, either an Admob View or the FB native object; null
     * after clearCache.
     */
    private HashMap<Integer, Object> cacheMap = new HashMap<>();
    private HashMap<Integer, Long> timeMap = new HashMap<>();
    private HashMap<Integer, ADListener> listenerMap = new HashMap<>();

    public static ADSDK getInstance() {
        if (instance == null) {
            instance = new ADSDK();
        }
        return instance;
    }

    /**
     * @param position，广告位置
     * @param adType, 请求的广告类型
     */
    public void RequestAD(final int position, String adType) {
        // A cache hit needs all four: a timestamp, age under 1,800,000 ms (30 minutes), a cached
        // ad and a listener. Example: an ad loaded at T and asked for at T+29 min is replayed from
        // cache; at T+31 min, or with no listener set, a fresh load is made.
        if (timeMap.get(position) != null && System.currentTimeMillis() - timeMap.get(position) < 1000 * 60 * 30 && cacheMap.get(position) != null && listenerMap.get(position) != null) {
            listenerMap.get(position).loadSuccess(cacheMap.get(position));
            YLog.d("---------------------------------------------- cached :" + String.valueOf(timeMap.get(position)));
            return;
        }
        // Drops any old entry first, so a failed reload leaves nothing to serve; an unknown adType
        // still clears the position.
        clearCache(position);
        // adType must not be null, since switching on a null String throws NullPointerException;
        // types other than these two cases end without a request.
        switch (adType) {
            case ADTYPE.ADMOB_BANNER_MEDIUM_RECTANGLE:
                YLog.d("---------------------------------------------- start load：" + SearchADIDFromConfig.getInstance().getAdmobADID(position));
                AdmobBannerRequest.getInstance().setAdmobBannerListener(position, new AdmobBannerRequest.AdmobBannerListener() {
                    @Override
                    public void loadAdmobBannerSuccess(View admobBanner) {
                        YLog.d("---------------------------------------------- load success");
                        cacheMap.put(position, admobBanner);
                        timeMap.put(position, System.currentTimeMillis());
                        if (listenerMap.get(position) != null) {
                            listenerMap.get(position).loadSuccess(admobBanner);
                        }
                    }

                    @Override
                    public void loadAdmobBannerFailed(int errorCode) {
                        if (listenerMap.get(position) != null) {
                            // Only the error code is passed on; the listener gets an empty
                            // message, as in the FB failure path below.
                            listenerMap.get(position).loadFailed(errorCode, "");
                        }
                    }

                    @Override
                    public void onAdmobOpen() {
                        if (listenerMap.get(position) != null) {
                            // An Admob ad being opened is reported to the caller as a click.
                            listenerMap.get(position).onClicked();
                        }
                    }

                });
                AdmobBannerRequest.getInstance().RequestAdmobAD_MEDIUM_RECTANGLE(YdAppApplication.getContext(), position);
                break;
            case ADTYPE.FB_NATIVE_BANNER:
                FBNativeBannerRequest.getInstance().setFBNativeBannerListener(position, new FBNativeBannerRequest.FBNativeBannerListener() {
                    @Override
                    public void loadFBNativeSuccess(Object ad) {
                        cacheMap.put(position, ad);
                        timeMap.put(position, System.currentTimeMillis());
                        if (listenerMap.get(position) != null) {
                            listenerMap.get(position).loadSuccess(ad);
                        }
                    }

                    @Override
                    public void loadFBNativeFailed(int errorCode, String errorMessage) {
                        if (listenerMap.get(position) != null) {
                            listenerMap.get(position).loadFailed(errorCode, "");
                        }
                    }

                    @Override
                    public void FBNativeClicked() {
                        if (listenerMap.get(position) != null) {
                            listenerMap.get(position).onClicked();
                        }
                    }
                });
                FBNativeBannerRequest.getInstance().RequestFBNativeBanner(YdAppApplication.getContext(), position);
                break;
            default:
                return;
        }


    }

    public void setADListener(int position, ADListener listener) {
        this.listenerMap.put(position, listener);
    }

    public void removeADListener(int position) {
        this.listenerMap.put(position, null);
        clearCache(position);
    }

    private void clearCache(int position) {
        timeMap.put(position, null);
        cacheMap.put(position, null);
        YLog.d("-----------------------------------------------delete cache : " + String.valueOf(timeMap.get(position)));
    }

    /**
     * Returns the epoch millisecond time of the cached load, or 0 when none is held, e.g. after
     * clearCache.
     */
    public long getCacheTime(int which) {
        if (timeMap.get(which) == null) {
            return 0;
        }
        return timeMap.get(which);
    }

}
