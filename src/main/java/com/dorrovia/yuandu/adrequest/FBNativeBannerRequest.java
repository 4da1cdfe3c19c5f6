/*
 * Loads Facebook native banner ads, one new ad object per request, and hands each loaded ad to the
 * listener registered for its position. Listeners live in a static map keyed by position, set
 * through setFBNativeBannerListener and read when each event fires. Loads are uploaded as shows
 * and clicks as clicks, both tagged with the id captured for that request.
 */
package com.dorrovia.yuandu.adrequest;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adslibrary.YLog;
import com.ixbedor.YdUploadTools;

import java.util.HashMap;
import java.util.Map;

public class FBNativeBannerRequest {
    private static FBNativeBannerRequest instance;
    private String adid = "";

    public static FBNativeBannerRequest getInstance() {
        if (instance == null) {
            instance = new FBNativeBannerRequest();
        }
        return instance;
    }

    /**
     * Static, so the registrations are shared by every instance. A later registration for the same
     * position replaces the earlier one.
     */
    private static Map<Integer, FBNativeBannerListener> listListener = new HashMap<>();

    /**
     * Creates and loads a new banner ad for the position. This class keeps no reference to it: the
     * ad reaches callers only through loadFBNativeSuccess.
     */
    public void RequestFBNativeBanner(Context context, final int position) {
        AdSettings.addTestDevice(AD.FB);
        // Logs the ad unit id. The same lookup runs again for the adid field and for the ad
        // itself.
        YLog.d("------------------------------------------------------load fb adid : " + SearchADIDFromConfig.getInstance().getFBADID(position));
        // Shared field, overwritten by every request; the callbacks keep this request's id.
        adid = SearchADIDFromConfig.getInstance().getFBADID(position);
        final String bannerAdid = adid;
        NativeBannerAd nativeBannerAd = new NativeBannerAd(context, SearchADIDFromConfig.getInstance().getFBADID(position));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                if (listListener.get(position) != null)
                    listListener.get(position).loadFBNativeFailed(adError.getErrorCode(), adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The captured id is used, so a later request changing adid does not relabel this
                // ad's events.
                YdUploadTools.getsInstance(YdAppApplication.getContext()).uploadADShow(YdAppApplication.getContext(), bannerAdid, position, "fb_native_banner");
                if (listListener.get(position) != null)
                    listListener.get(position).loadFBNativeSuccess(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {

                // On a click the listener is told first and the upload follows.
                if (listListener.get(position) != null)
                    listListener.get(position).FBNativeClicked();

                YdUploadTools.getsInstance(YdAppApplication.getContext()).uploadADClick(YdAppApplication.getContext(), bannerAdid, position, "fb_native_banner");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();
    }

    public interface FBNativeBannerListener {

        void loadFBNativeFailed(int code, String var);

        void loadFBNativeSuccess(Object ad);

        void FBNativeClicked();
    }

    /**
     * Registers the listener for one position. Requests already in flight for that position also
     * report to it.
     */
    public void setFBNativeBannerListener(int pos, FBNativeBannerListener listener) {
        listListener.put(pos, listener);
    }
}
