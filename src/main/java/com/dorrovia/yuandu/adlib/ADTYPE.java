/*
 * String keys that ADSDK.RequestAD switches on to pick an ad network and format; only two of them
 * are handled there.
 */
package com.dorrovia.yuandu.adlib;

public class ADTYPE {
    public static final String FB_NATIVE_BANNER = "fb_native_banner";
    public static final String FB_NATIVE = "fb_native";
    public static final String FB_INTERSTITIAL = "fb_interstitial";
    public static final String ADMOB_BANNER_MEDIUM_RECTANGLE = "admob_medium_rectangle";
    public static final String ADMOB_INTERSTITIAL = "admob_interstitial";
}
