/*
 * Loads Admob banners into newly created AdViews, one per request, sized by a type code and keyed
 * by ad position. The ad unit id is looked up by position and a request event is uploaded as the
 * load starts. Load, failure and open events are uploaded where applicable and forwarded to the
 * listener stored for the position in a static map. Listeners are read when each event fires, so
 * the latest listener set for a position receives events even from an earlier AdView.
 */
package com.dorrovia.yuandu.adrequest;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dorrovia.yuandu.YdAppApplication;
import com.ixbedor.YdUploadTools;

import java.util.HashMap;
import java.util.Map;

public class AdmobBannerRequest {

    /**
     * Type codes chosen by the RequestAdmobAD_* wrappers and mapped to Admob AdSize values in
     * requestAdmobAD.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_LARGE_BANNER = 1;
    public static final int TYPE_MEDIUM_RECTANGLE = 2;
    public static final int TYPE_FULL_BANNER = 3;
    public static final int TYPE_LEADERBOARD = 4;

    /**
     * Static, so listeners are shared by any instance; each position holds one listener, replaced
     * by every setAdmobBannerListener call.
     */
    private static Map<Integer, AdmobBannerListener> listListener = new HashMap<>();
    private static AdmobBannerRequest instance = null;

    /**
     * Overwritten by every request; holds the ad unit id of the most recent one.
     */
    private static String adid = "";

    public static AdmobBannerRequest getInstance() {
        if (instance == null) {
            instance = new AdmobBannerRequest();
        }
        return instance;
    }

    public void RequestAdmobAD_BANNER(Context context, int adPosition) {
        requestAdmobAD(context, adPosition, TYPE_BANNER);
    }

    public void RequestAdmobAD_LARGE_BANNER(Context context, int adPosition) {
        requestAdmobAD(context, adPosition, TYPE_LARGE_BANNER);
    }

    public void RequestAdmobAD_MEDIUM_RECTANGLE(Context context, int adPosition) {
        requestAdmobAD(context, adPosition, TYPE_MEDIUM_RECTANGLE);
    }

    public void RequestAdmobAD_FULL_BANNER(Context context, int adPosition) {
        requestAdmobAD(context, adPosition, TYPE_FULL_BANNER);
    }

    public void RequestAdmobAD_LEADERBOARD(Context context, int adPosition) {
        requestAdmobAD(context, adPosition, TYPE_LEADERBOARD);
    }

    public void requestAdmobAD(Context context, final int position, int type) {

        final AdView adView = new AdView(context);
        // A type outside 0 to 4 matches no case and leaves the size unset.
        switch (type) {
            case TYPE_BANNER:
                adView.setAdSize(AdSize.BANNER);
                break;
            case TYPE_LARGE_BANNER:
                adView.setAdSize(AdSize.LARGE_BANNER);
                break;
            case TYPE_MEDIUM_RECTANGLE:
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                break;
            case TYPE_FULL_BANNER:
                adView.setAdSize(AdSize.FULL_BANNER);
                break;
            case TYPE_LEADERBOARD:
                adView.setAdSize(AdSize.LEADERBOARD);
                break;
        }
        adid = SearchADIDFromConfig.getInstance().getAdmobADID(position);
        // The listener reports this request's id, whatever later requests set adid to.
        final String bannerAdid = adid;
        adView.setAdUnitId(adid);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (listListener.get(position) != null) {
                    listListener.get(position).loadAdmobBannerFailed(errorCode);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A load counts as a show: the show event is uploaded before the listener gets the
                // View.
                YdUploadTools.getsInstance(YdAppApplication.getContext()).uploadADShow(
                        YdAppApplication.getContext(), bannerAdid, position, "admob_banner");
                if (listListener.get(position) != null) {
                    // Hands over the AdView itself; ADSDK caches it for reuse.
                    listListener.get(position).loadAdmobBannerSuccess(adView);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Opening the ad is uploaded as a click.
                YdUploadTools.getsInstance(YdAppApplication.getContext()).uploadADClick(
                        YdAppApplication.getContext(), bannerAdid, position, "admob_banner");
                if (listListener.get(position) != null) {
                    listListener.get(position).onAdmobOpen();
                }
            }

        });
        // Every banner request goes through AD's test device setup.
        AdRequest request = AD.addTest();
        adView.loadAd(request);
        // Reads the static adid set earlier in this same call, so it matches bannerAdid when the
        // request is logged.
        YdUploadTools.getsInstance(YdAppApplication.getContext()).uploadADRequest(
                YdAppApplication.getContext(), adid, position, "admob_banner");
    }


    public void setAdmobBannerListener(int position, AdmobBannerListener listener) {
        listListener.put(position, listener);
    }

    public interface AdmobBannerListener {
        void loadAdmobBannerFailed(int errorCode);

        void loadAdmobBannerSuccess(View admobBanner);

        void onAdmobOpen();
    }

}
