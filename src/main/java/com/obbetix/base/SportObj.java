package com.obbetix.base;

/**
 * The AdMob unit id of the last interstitial or native ad loaded, for click reports.
 */
public class SportObj {
    private static volatile String sSp = "";

    public static void setSp(String sp) {
        sSp = sp;
    }

    public static String getSp() {
        return sSp;
    }
}
