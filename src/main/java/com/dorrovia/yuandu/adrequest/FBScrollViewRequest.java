/*
 * Loads a batch of Facebook native ads for one ad position and hands the caller a
 * NativeAdScrollView of the chosen height. The caller first registers a listener for the position
 * with setFBScrollViewListener, then calls one of the four public request methods, which all
 * funnel into RequestFBScrollView. A request event is uploaded when loading starts and a show
 * event when ads arrive. The listener map is static, so a listener registered for a position stays
 * reachable through every request made for it.
 */
package com.dorrovia.yuandu.adrequest;

import android.content.Context;
import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adslibrary.AdvertParamConfig;
import com.ixbedor.YdUploadTools;

import java.util.HashMap;
import java.util.Map;

public class FBScrollViewRequest {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FBScrollViewRequest instance;
    private String adid = "";
    /**
     * The TYPE_ codes pick the view height in the success callback: 0 to 3 map in order to
     * HEIGHT_100, HEIGHT_120, HEIGHT_300 and HEIGHT_400.
     */
    public static final int TYPE_100 = 0;
    public static final int TYPE_120 = 1;
    public static final int TYPE_300 = 2;
    public static final int TYPE_400 = 3;

    /**
     * One listener per position, because put replaces any earlier one; a position without a
     * listener still loads and uploads events, but no view is built for it.
     */
    private static Map<Integer, FBScrollViewListener> listListener = new HashMap<>();

    public static FBScrollViewRequest getInstance() {
        if (null == instance) {
            instance = new FBScrollViewRequest();
        }
        return instance;
    }

    public void RequestFBScrollView_TYPE_100(Context context,int position) {
        RequestFBScrollView(context,position,TYPE_100);
    }

    public void RequestFBScrollView_TYPE_120(Context context,int position) {
        RequestFBScrollView(context,position,TYPE_120);
    }

    public void RequestFBScrollView_TYPE_300(Context context,int position) {
        RequestFBScrollView(context,position,TYPE_300);
    }

    public void RequestFBScrollView_TYPE_400(Context context,int position) {
        RequestFBScrollView(context,position,TYPE_400);
    }

    /**
     * The manager asks for up to 5 ads under the Facebook id configured for this position; the id
     * used for event reporting comes separately from AdvertParamConfig.
     */
    private void RequestFBScrollView(final Context context, final int position, final int type) {
        final NativeAdsManager manager = new NativeAdsManager(context, SearchADIDFromConfig.getInstance().getFBADID(position), 5);
        // adid is one field shared by every position; the load callback reports this request's id.
        adid = AdvertParamConfig.getAdId(position, "fb_scroll_view");
        final String scrollAdid = adid;
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // The show event is sent on every successful load, even when no listener is
                // registered for the position.
                YdUploadTools.getsInstance(YdAppApplication.getContext()).uploadADShow(YdAppApplication.getContext(), scrollAdid,position, "fb_scroll_view");
                // 加载成功回调到前端
                if(listListener.get(position) != null) {
                    // Stays null for an unknown type, but the four public methods are the only
                    // callers and each passes one of the constants, so a view is always built.
                    NativeAdScrollView nativeAd = null;

                    switch (type) {
                        case TYPE_100:
                            nativeAd = new NativeAdScrollView(context, manager, NativeAdView.Type.HEIGHT_100);
                            break;

                        case TYPE_120:
                            nativeAd = new NativeAdScrollView(context, manager, NativeAdView.Type.HEIGHT_120);
                            break;

                        case TYPE_300:
                            nativeAd = new NativeAdScrollView(context, manager, NativeAdView.Type.HEIGHT_300);
                            break;

                        case TYPE_400:
                            nativeAd = new NativeAdScrollView(context,manager, NativeAdView.Type.HEIGHT_400);
                            break;
                    }

                    // The listener is looked up when the callback fires, so a listener set after
                    // the request but before loading finishes still receives the view.
                    listListener.get(position).loadAdmobNativeSuccess(nativeAd);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                // Only the SDK's numeric error code reaches the listener.
                if(listListener.get(position) != null) {
                    listListener.get(position).loadAdmobNativeFailed(adError.getErrorCode());
                }
            }
        });
        // The MediaCacheFlag.ALL variant asks the SDK to cache all ad media before reporting a
        // load.
        manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        manager.loadAds();
        // At this point adid still holds the id assigned above, so the request and show events
        // carry the same id.
        YdUploadTools.getsInstance(YdAppApplication.getContext()).uploadADRequest(YdAppApplication.getContext(),adid,position, "fb_scroll_view");
    }

    public void setFBScrollViewListener(int pos, FBScrollViewListener listener){
        listListener.put(pos,listener);
    }

    /**
     * Success delivers the scroll view as a plain View, and failure delivers the AdError code.
     */
    public interface FBScrollViewListener {
        void loadAdmobNativeSuccess(View view);
        void loadAdmobNativeFailed(int error);
    }
}
