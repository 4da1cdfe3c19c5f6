package com.dorrovia.yuandu.adslibrary;

/**
 * Ad type codes are compared as plain ints, so each must stay unique; 10 and 11 are unassigned.
 */
public class AdvertType {

    // admob 信息流
    public static final int ADTYPE_ADMOBE_Express = 1;
    // admob自然appinstall
    public static final int ADTYPE_ADMOBE_NativeInstall = 2;
    // admob自然content
    public static final int ADTYPE_ADMOBE_NativeContent = 3;
    // admob 全屏
    public static final int ADTYPE_ADMOBE_Interstitial = 4;
    // FB
    public static final int ADTYPE_FB = 5;
    // FB 全屏
    public static final int ADTYPE_FB_Interstitial = 6;
    // 聚合 全屏
    public static final int ADTYPE_UP_Interstitial = 7;
    // 聚合 激励
    public static final int ADTYPE_UP_REWARDED = 8;

    // 聚合 banner
    public static final int ADTYPE_UP_BANNER = 9;
    // FB banner
    public static final int ADTYPE_FB_BANNER = 12;
    // admob banner
    public static final int ADTYPE_ADMOBE_BANNER = 13;
    // admob 广告
    public static final int ADTYPE_ADMOBE_ADV = 14;
    // admob 激励
    public static final int ADTYPE_ADMOBE_REWARDED = 15;

}
