/*
 * Groups the ad types by network. For each constant exactly one of the two checks is true, and for
 * null neither is.
 */
package com.zalvenex.adsource.adsource;

/**
 * 广告类型，按广告网络区分
 */
public enum AdType {
    ADMOB_BANNER, ADMOB_MEDIUM_RECTANGLE, FB_NATIVE;

    public static boolean isAdmobType(AdType type) {
        return type == ADMOB_BANNER || type == ADMOB_MEDIUM_RECTANGLE;
    }

    public static boolean isFbType(AdType type) {
        return type == FB_NATIVE;
    }
}
