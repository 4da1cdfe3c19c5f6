/*
 * Integer codes for ad slots; AdSourceId.getSourceId matches these values to choose a unit id per
 * ad network.
 */
package com.lib.ad.source.adsource;

public class AdPosition {
    public static final int AD_POS_FEEL_LUCKY = 1;
    public static final int AD_POS_ACTION_INFO = 2;
    public static final int AD_POS_SUBSTITUTE_FB_NATIVE = 3;
    public static final int AD_POS_START_BTN = 4;

    public static final int AD_POS_PAUSE = 5;

    public static final int AD_POS_EXERCISE = 6;
    public static final int AD_POS_BREAK_REST = 7;
    public static final int AD_POS_FINISH = 8;
    public static final int AD_POS_EXERCISE_BACK_TO_MAIN = 9;
    public static final int AD_POS_SUBSTITUTE_INTERSTITIAL = 10;

    /**
     * Codes 11 to 15 are not defined, so the numbering jumps from 10 to 16.
     */
    public static final int AD_POS_WATCH_YOUTUBE = 16;
    public static final int AD_POS_SUBSTITUTE_BANNER = 17;
    public static final int AD_POS_REMINDER = 18;
    public static final int AD_POS_WORKOUT_LIST = 19;
    public static final int AD_POS_ENTER_APP_DIALOG = 20;
    public static final int AD_POS_EXIT_APP_DIALOG = 21;  //---- 退出APP 广告

    public static final int AD_POS_DRAWER = 23;

    public static final int AD_POS_SPECIAL_EXERCISE_BACK_TO_MAIN = 24;

    public static final int AD_POS_VOLCANO = 25; //火山广告

    /**
     * AdSourceId has no branch for 31 or 32, so asking it for either throws
     * IllegalArgumentException.
     */
    public static final int AD_POS_WebAC = 31;
    public static final int AD_POS_WebAC2 = 32;
}
