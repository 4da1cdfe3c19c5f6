package com.dorrovia.yuandu.adslibrary;

import android.text.TextUtils;
import android.util.SparseArray;

/**
 * The ad settings from remote config. Each position's setting is "type,admobId,fbId": the
 * AdvertType code of the ad it loads, then its AdMob unit id and its Facebook placement id, either
 * of which may be empty.
 */
public class AdvertParamConfig {
    private static final SparseArray<String[]> sPositionConf = new SparseArray<>();

    public static long mAppChangeSwitchOld;
    public static long sACShowFBRate;
    public static long sShowFBFullChannel;
    public static long sShowFBFullRate;
    public static long mLockADSleepTime;

    private static boolean sIsAppsFlyerClose;
    private static long sCharglockStatus;
    private static String sAdmobBannerIds;
    private static String sAdsWeightConfigOrganic;
    private static String sAdsWeightConfigBuy;
    private static String sChargelockMovingSwitch;
    private static String sIsPowerScreenOpen;
    private static String sAdmobAdMaxTimes;
    private static String sPowerSavingConfig;
    private static String sFbAdcFilter;

    /**
     * The remote config key of a position's setting.
     */
    public static String getKey(Integer position) {
        return "ad_position_" + position;
    }

    /**
     * An empty setting leaves the position as it was.
     */
    public static synchronized void setPositionConf(Integer position, String conf) {
        if (TextUtils.isEmpty(conf)) {
            return;
        }
        sPositionConf.put(position, (conf + ",,").split(",", -1));
    }

    /**
     * -1 when the position has no setting.
     */
    public static synchronized int getAdType(int position) {
        String[] conf = sPositionConf.get(position);
        try {
            return conf == null ? -1 : Integer.parseInt(conf[0].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String getAdmobExpressAdId(int position) {
        return getConf(position, 1);
    }

    /**
     * The Facebook id for the Facebook types ("fb", "fb_interstitial", ...), the AdMob id for the
     * others.
     */
    public static String getAdId(int position, String type) {
        return type.startsWith("fb") ? getConf(position, 2) : getConf(position, 1);
    }

    private static synchronized String getConf(int position, int index) {
        String[] conf = sPositionConf.get(position);
        return conf == null ? "" : conf[index].trim();
    }

    public static void setIsAppsFlyerClose(boolean isAppsFlyerClose) {
        sIsAppsFlyerClose = isAppsFlyerClose;
    }

    public static void setCharglockStauts(long charglockStatus) {
        sCharglockStatus = charglockStatus;
    }

    public static void setAdmobBannerIds(String admobBannerIds) {
        sAdmobBannerIds = admobBannerIds;
    }

    public static void setAdsWeightConfigOrganic(String adsWeightConfigOrganic) {
        sAdsWeightConfigOrganic = adsWeightConfigOrganic;
    }

    public static void setAdsWeightConfigBuy(String adsWeightConfigBuy) {
        sAdsWeightConfigBuy = adsWeightConfigBuy;
    }

    public static void setChargelockMovingSwitch(String chargelockMovingSwitch) {
        sChargelockMovingSwitch = chargelockMovingSwitch;
    }

    public static void setIsPowerScreenOpen(String isPowerScreenOpen) {
        sIsPowerScreenOpen = isPowerScreenOpen;
    }

    public static void setAdmobAdMaxTimes(String admobAdMaxTimes) {
        sAdmobAdMaxTimes = admobAdMaxTimes;
    }

    public static void setPowerSavingConfig(String powerSavingConfig) {
        sPowerSavingConfig = powerSavingConfig;
    }

    public static void setFbAdcFilter(String fbAdcFilter) {
        sFbAdcFilter = fbAdcFilter;
    }
}
