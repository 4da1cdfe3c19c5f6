/*
 * Loads and shows Facebook interstitial ads, holding only the most recent one. Each
 * RequestFBInterstitial destroys the previous ad, creates and loads a new one, and routes its
 * error, load and click events to the listener registered for that position. A successful load is
 * uploaded as a show event. showFBInterstitialAD shows whichever ad was created last, so it has to
 * follow a request.
 */
package com.dorrovia.yuandu.adrequest;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adslibrary.AdvertParamConfig;
import com.ixbedor.YdUploadTools;

import java.util.HashMap;
import java.util.Map;

/**
 * FB 插屏广告
 */

public class FBInterstitialRequest {
    private static FBInterstitialRequest instance;
    /**
     * Holds a single ad shared by all positions. A request for any position replaces the ad of
     * every other position.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Read when the callbacks fire, not when they are created. Events are tagged with the id of
     * the latest request.
     */
    private String adid = "";

    public static FBInterstitialRequest getInstance() {

        if (instance == null) {
            instance = new FBInterstitialRequest();
        }
        return instance;
    }

    /**
     * Listeners keyed by position. The callbacks read this map at event time, so a listener
     * registered after the request still receives that request's events.
     */
    private Map<Integer, FBInterstitialListener> listListener = new HashMap<>();

    public interface FBInterstitialListener {

        void loadFBInterstitialFailed(int code, String var);

        void loadFBInterstitialSuccess();

        void FBInterstitialClicked();
    }

    public void RequestFBInterstitial(Context context, final int position) {
        // Registers AD.FB as a test device before every load.
        AdSettings.addTestDevice(AD.FB);
        // The ad this one replaces can no longer be shown, so it is released.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        // The ad unit id comes from SearchADIDFromConfig, while the id used for uploads comes from
        // AdvertParamConfig under "fb_interstitial".
        mInterstitialAd = new InterstitialAd(context, SearchADIDFromConfig.getInstance().getFBADID(position));

        // adid is shared across requests; the earlier ad, destroyed above, reports nothing more.
        adid = AdvertParamConfig.getAdId(position, "fb_interstitial");
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (listListener.get(position) != null)
                    listListener.get(position).loadFBInterstitialFailed(adError.getErrorCode(), adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A successful load, not a display, is counted as a show. The upload happens
                // before the listener is told.
                YdUploadTools.getsInstance(YdAppApplication.getContext()).uploadADShow(YdAppApplication.getContext(), adid, position, "fb_interstitial");

                if (listListener.get(position) != null)
                    listListener.get(position).loadFBInterstitialSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {
                YdUploadTools.getsInstance(YdAppApplication.getContext()).uploadADClick(YdAppApplication.getContext(), adid, position, "fb_interstitial");
                if (listListener.get(position) != null)
                    listListener.get(position).FBInterstitialClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        mInterstitialAd.loadAd();
    }

    public void setFBInterstitialListener(int pos, FBInterstitialListener listener) {
        listListener.put(pos, listener);
    }

    /**
     * Shows the ad from the latest request. The field stays null until RequestFBInterstitial has
     * run once.
     */
    public void showFBInterstitialAD() {
        mInterstitialAd.show();
    }
}
