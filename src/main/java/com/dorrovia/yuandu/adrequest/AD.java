/*
 * Thin facade forwarding ad show, click, request and loaded checks to YdAppApplication, plus
 * static test settings. setTestDevice stores two strings in static fields shared by every
 * instance, and addTest builds the AdRequest that AdmobBannerRequest loads.
 */
package com.dorrovia.yuandu.adrequest;

import com.google.android.gms.ads.AdRequest;
import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adslibrary.RequestCallback;

public class AD {
    public static boolean APPCHANGE_CLOSE = false;
    public static String FB = "";
	public static String ADMOB = "";

    public void setTestDevice(String fb, String admob) {
        FB = fb;
		ADMOB = admob;
    }

    public void adShow(int adPosition, String adName) {
        YdAppApplication.adShow(adPosition, adName);
    }

	public void adClick(int adPosition, String adName) {
        YdAppApplication.adClick(adPosition, adName);
    }

    public void adRequest(int adPosition) {
        YdAppApplication.adRequest(adPosition);
    }

    public boolean isAdLoaded(int adPosition) {
        return YdAppApplication.isAdLoaded(adPosition);
    }

    /**
     * Overload that passes a callback instead of an ad name.
     */
    public void adShow(int adPosition, RequestCallback callback) {
        YdAppApplication.adShow(adPosition, callback);
    }

    /**
     * Builds a new AdRequest on each call, with two fixed test device ids registered.
     */
    public static AdRequest addTest() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("9E623E607A1B51F4326685503238124C")
                .addTestDevice("6E883B66F7FADD61B4050473DC949D0B")
                .build();
        return adRequest;
    }
}
