/*
 * Loads Facebook native ads, creating one new ad object per request and passing each loaded ad to
 * the listener registered for its position. Listeners sit in a static map keyed by position and
 * are read at event time. Load and click events are uploaded under the key "fb" with the id
 * captured when the request was made.
 */
package com.dorrovia.yuandu.adrequest;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adslibrary.AdvertParamConfig;
import com.ixbedor.YdUploadTools;

import java.util.HashMap;
import java.util.Map;

public class FBNativeRequest {
	private static FBNativeRequest instance;
	private String adid = "";

	public static FBNativeRequest getInstance() {
		if (instance == null) {
			instance = new FBNativeRequest();
		}
		return instance;
	}

	/**
	 * Static, so registrations are shared by every instance, with one listener per position.
	 */
	private static Map<Integer, FBNativeListener> listListener = new HashMap<>();

	/**
	 * The new ad is held only by its listener until loadFBNativeSuccess passes it on. Nothing in
	 * this class keeps it for later.
	 */
	public void RequestFBNative(Context context, final int position) {
		AdSettings.addTestDevice(AD.FB);
		NativeAd nativeAd = new NativeAd(context, SearchADIDFromConfig.getInstance().getFBADID(position));

		// Upload stats use this id, looked up under the key "fb". It comes from a different lookup
		// than the id the ad is loaded with. The field is shared, so the callbacks keep this
		// request's id.
		adid = AdvertParamConfig.getAdId(position, "fb");
		final String nativeAdid = adid;
		nativeAd.setAdListener(new NativeAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {

				if (listListener.get(position) != null)
					listListener.get(position).loadFBNativeFailed(adError.getErrorCode(), adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// A successful load is uploaded as a show, before the listener is notified.
				YdUploadTools.getsInstance(YdAppApplication.getContext()).uploadADShow(YdAppApplication.getContext(), nativeAdid, position, "fb");
				if (listListener.get(position) != null)
					listListener.get(position).loadFBNativeSuccess(ad);
			}

			@Override
			public void onAdClicked(Ad ad) {

				if (listListener.get(position) != null)
					listListener.get(position).FBNativeClicked();

				YdUploadTools.getsInstance(YdAppApplication.getContext()).uploadADClick(YdAppApplication.getContext(), nativeAdid, position, "fb");
			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onMediaDownloaded(Ad ad) {

			}
		});

		// 加载广告
		nativeAd.loadAd();
	}

	public interface FBNativeListener {

		void loadFBNativeFailed(int code, String var);

		void loadFBNativeSuccess(Object ad);

		void FBNativeClicked();
	}

	/**
	 * Stores or replaces the listener for the position. Pending loads pick it up, because the map
	 * is read when each event fires.
	 */
	public void setFBNativeListener(int pos, FBNativeListener listener) {
		listListener.put(pos, listener);
	}
}
