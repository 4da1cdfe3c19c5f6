/*
 * Caches charge-lock ad settings and power-lock timing values. Each is loaded from the
 * "profile_setting" preferences at construction and replaced by one of several setters that parse
 * comma-separated remote strings. Each setter checks the element count and parses its numbers
 * before touching any field, then updates the fields and commits them so they survive restarts.
 * The channel setter also consults CLABTextConfig and AdLimitConfig and may set a stored
 * charging-lock user flag once the app has run longer than the configured delay. Getters return
 * the cached fields and log them when debug logging is on.
 */
package com.dorrovia.yuandu.adslibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.config.PreferenceUtil;
import com.dorrovia.yuandu.config.SystemConfig;
import com.dorrovia.yuandu.user.PromoteUserManager;
import com.dorrovia.yuandu.utils.ABTest;

public class ChargelockAdControlConfig {

    private static final String TAG = "ChargelockAdControlConfig";

    private static final String KEY_CL_AD_PRELOAD = "cl_ad_preload";

    private static final String KEY_CL_AD_SHOWTIMES_LIMIT = "cl_ad_showtimes_limit";

    private static final String KEY_CL_AD_VALID_TIME_MINS = "cl_ad_valid_time_mins";

    private static final String KEY_CL_AD_SLIDE_OPEN = "cl_channel_slide_open";

    private static final String KEY_CL_OPEN_DELAY_HOURS = "cl_channel_ct_open_delay";

    private static final String KEY_PL_OPEN_DELAY_HOURS = "pl_ct_open_delay";

    private static final String KEY_PL_OPEN_AUTO_DAYS = "pl_ct_open_auto";

    private static final String KEY_CL_CHANNEL_OPEN = "cl_channel_ct_open";

    private Context mContext;

    private boolean isPreLoad;

    private int mCacheShowTimesLimit;

    private int mCacheValidTimeMins;

    private boolean isChannelControlOpen;

    private int mChargelockOpenDelayHours;

    private boolean isSlideAdOpen;

    /**
     * Assigned from outside this class; resetBuyChannelConfig reapplies it.
     */
    public String mChargelockBuyChannelConfig;

    public String mChargelockOrganicConfig;

    private int mPowerlockOpenDelayHours;

    private int mPowerlockOpenAutoDays;

    private SharedPreferences mStaticPreferences;

    private static Object sLock = new Object();

    private static volatile ChargelockAdControlConfig sInstance;

    /**
     * Same lazy double-checked singleton as CLABTextConfig; the first caller's Context is the one
     * kept.
     */
    public static ChargelockAdControlConfig getsInstance(Context cxt) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new ChargelockAdControlConfig(cxt);
                }
            }
        }
        return sInstance;
    }

    /**
     * These defaults are overwritten right away by initializeData. Note that the fallback
     * charge-lock delay there is 72 hours, not the 0 set here.
     */
    private ChargelockAdControlConfig(Context context) {
        isPreLoad = false;

        mCacheShowTimesLimit = 3;
        mCacheValidTimeMins = 60;

        isChannelControlOpen = false;
        mChargelockOpenDelayHours = 0;

        isSlideAdOpen = false;

        mPowerlockOpenDelayHours = 0;
        mPowerlockOpenAutoDays = 0;

        if (null == context) {
            context = YdAppApplication.getContext();
        }
        mContext = context.getApplicationContext();
        mStaticPreferences = PreferenceUtil
                .getSharedPreferences(
                        "profile_setting",
                        context);
        initializeData();
    }

    /**
     * Reapplies the saved buy-channel string through the shared parser, but only for a promote
     * user and only when a string has been set.
     */
    public void resetBuyChannelConfig() {
        if (YLog.isD()) YLog.d(TAG, "resetBuyChannelConfig() ");
        if (PromoteUserManager.getInstance().isPromoteUser()) {
            if (!TextUtils.isEmpty(mChargelockBuyChannelConfig)) {
                setBuyChannelConfig(mChargelockBuyChannelConfig);
            }
        }
    }

    private void initializeData() {
        isPreLoad = mStaticPreferences.getBoolean(KEY_CL_AD_PRELOAD, false);
        mCacheShowTimesLimit = mStaticPreferences.getInt(KEY_CL_AD_SHOWTIMES_LIMIT, 3);
        mCacheValidTimeMins = mStaticPreferences.getInt(KEY_CL_AD_VALID_TIME_MINS, 60);
        if (YLog.isD())
            YLog.d(TAG, "initializeData() isPreLoad =" + isPreLoad + " mCacheShowTimesLimit=" + mCacheShowTimesLimit + " mCacheValidTimeMins=" + mCacheValidTimeMins);

        isChannelControlOpen = mStaticPreferences.getBoolean(KEY_CL_CHANNEL_OPEN, false);
        // 72 hours applies when no channel config has ever been stored.
        mChargelockOpenDelayHours = mStaticPreferences.getInt(KEY_CL_OPEN_DELAY_HOURS, 72);
        isSlideAdOpen = mStaticPreferences.getBoolean(KEY_CL_AD_SLIDE_OPEN, false);
        mPowerlockOpenDelayHours = mStaticPreferences.getInt(KEY_PL_OPEN_DELAY_HOURS, 0);
        mPowerlockOpenAutoDays = mStaticPreferences.getInt(KEY_PL_OPEN_AUTO_DAYS, 0);
        if (YLog.isD())
            YLog.d(TAG, "initializeData() isChannelControlOpen =" + isChannelControlOpen + " mChargelockOpenDelayHours=" + mChargelockOpenDelayHours + " isSlideAdOpen=" + isSlideAdOpen);
    }

    public void setParamConfig(String config) {
        if (YLog.isD()) YLog.d(TAG, "setParamConfig() configStr =" + config);

        if (TextUtils.isEmpty(config)) return;
        try {
            // The expected form is "preload,showLimit,validMins", for example "true,3,60".
            // parseBoolean yields false for anything except "true" (in any case), so a bad first
            // element never throws and simply turns preloading off.
            String[] elems = config.split(",");
            if (elems.length < 3) {
                if (YLog.isD()) YLog.d(TAG, "setParamConfig() config is error =" + config);
                return;
            }
            try {
                // The numbers are read first: a bad one throws before any field changes, and
                // nothing is persisted then.
                int cacheShowTimesLimit = Integer.parseInt(elems[1]);
                int cacheValidTimeMins = Integer.parseInt(elems[2]);
                isPreLoad = Boolean.parseBoolean(elems[0]);
                mCacheShowTimesLimit = cacheShowTimesLimit;
                mCacheValidTimeMins = cacheValidTimeMins;

                mStaticPreferences.edit().putBoolean(KEY_CL_AD_PRELOAD, isPreLoad).commit();
                mStaticPreferences.edit().putInt(KEY_CL_AD_SHOWTIMES_LIMIT, mCacheShowTimesLimit).commit();
                mStaticPreferences.edit().putInt(KEY_CL_AD_VALID_TIME_MINS, mCacheValidTimeMins).commit();
                if (YLog.isD())
                    YLog.d(TAG, "setParamConfig() isPreLoad =" + isPreLoad + " mCacheShowTimesLimit=" + mCacheShowTimesLimit + " mCacheValidTimeMins=" + mCacheValidTimeMins);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Buy and organic strings share one parser and the same preference keys, so whichever is
     * applied last wins.
     */
    public void setBuyChannelConfig(String chargelockBuyChannelConfig) {
        if (YLog.isD())
            YLog.d(TAG, "setBuyChannelConfig() chargelockBuyChannelConfig =" + chargelockBuyChannelConfig);
        setChannelConfig(chargelockBuyChannelConfig);
    }

    public void setOrganicChannelConfig(String chargelockOrganicConfig) {
        if (YLog.isD())
            YLog.d(TAG, "setOrganicChannelConfig() chargelockOrganicConfig =" + chargelockOrganicConfig);
        setChannelConfig(chargelockOrganicConfig);
    }

    /**
     * The expected form is "open,delayHours,slide", for example "1,72,true". Open is true only for
     * "1", and slide follows parseBoolean.
     */
    private void setChannelConfig(String config) {
        if (YLog.isD()) YLog.d(TAG, "setChannelConfig() configStr =" + config);

        if (TextUtils.isEmpty(config)) return;
        try {
            String[] elems = config.split(",");
            if (elems.length < 3) {
                if (YLog.isD()) YLog.d(TAG, "setChannelConfig() config is error =" + config);
                return;
            }
            try {
                // The delay is read first, so a bad one leaves every field as it was.
                int chargelockOpenDelayHours = Integer.parseInt(elems[1]);
                isChannelControlOpen = elems[0].equals("1");
                mChargelockOpenDelayHours = chargelockOpenDelayHours;
                isSlideAdOpen = Boolean.parseBoolean(elems[2]);

                mStaticPreferences.edit().putBoolean(KEY_CL_CHANNEL_OPEN, isChannelControlOpen).commit();
                mStaticPreferences.edit().putInt(KEY_CL_OPEN_DELAY_HOURS, mChargelockOpenDelayHours).commit();
                mStaticPreferences.edit().putBoolean(KEY_CL_AD_SLIDE_OPEN, isSlideAdOpen).commit();
                if (YLog.isD())
                    YLog.d(TAG, "setChannelConfig() isChannelControlOpen =" + isChannelControlOpen + " mChargelockOpenDelayHours=" + mChargelockOpenDelayHours + " isSlideAdOpen=" + isSlideAdOpen);

                // The A/B user is built only when channel control, the CLABTextConfig switch and
                // slide ads are all on.
                if (isChannelControlOpen && CLABTextConfig.getsInstance(mContext).isOpen() && isSlideAdOpen)
                    ABTest.getInstance().buildUser();

                //条件立即满足
                if (isChannelControlOpen && SystemConfig.getInstance().getWebCurrentTime() - YdAppApplication.getStartTime() > mChargelockOpenDelayHours * 3600 * 1000L
                        && AdLimitConfig.getsInstance(mContext).isAllowShowAd()) {
                    // Reached when channel control is open, ad limits allow showing, and server
                    // time minus app start time exceeds the delay. For example, a delay of 72
                    // needs more than 72*3600*1000 = 259,200,000 ms.
                    SharedPreferences pref = PreferenceUtil.getSharedPreferences("profile_setting", mContext);
                    boolean usersetflag = pref.getBoolean("charging_lock_user_set_flag", false);
                    // The flag is only ever set to true here and is never cleared.
                    if (!usersetflag) {
                        pref.edit().putBoolean("charging_lock_user_set_flag", true).apply();
                        pref.edit().putBoolean("charging_lock_user_set_flag", true).commit();//立即生效
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPreloadAd() {
        if (YLog.isD()) YLog.d(TAG, "isPreloadAd() isPreLoad =" + isPreLoad);
        return isPreLoad;
    }

    public int getCacheShowtimesLimit() {
        if (YLog.isD()) YLog.d(TAG, "getCacheShowtimesLimit() mCacheShowTimesLimit =" + mCacheShowTimesLimit);
        return mCacheShowTimesLimit;
    }

    public int getCacheValidTimeMins() {
        if (YLog.isD()) YLog.d(TAG, "getCacheValidTimeMins() mCacheValidTimeMins =" + mCacheValidTimeMins);
        return mCacheValidTimeMins;
    }

    public boolean isChargelockChannelControlOpen() {
        if (YLog.isD()) YLog.d(TAG, "isChargelockChannelOpen() isChannelControlOpen =" + isChannelControlOpen);
        return isChannelControlOpen;
    }

    public int getChargelockOpenDelayHours() {
        if (YLog.isD())
            YLog.d(TAG, "getChargelockOpenDelayHours() mChargelockOpenDelayHours =" + mChargelockOpenDelayHours);
        return mChargelockOpenDelayHours;
    }

    public int getPowerlockOpenDelayHours() {
        if (YLog.isD())
            YLog.d(TAG, "getPowerlockOpenDelayHours() mPowerlockOpenDelayHours =" + mPowerlockOpenDelayHours);
        return mPowerlockOpenDelayHours;
    }

    /**
     * The expected form is "normal,promote" in hours. For example, "0,24" gives a promote user 24
     * and everyone else 0. Both numbers are parsed before either is used, so one bad number keeps
     * the old value.
     */
    public void setPowerlockDelayConfig(String config) {
        if (YLog.isD()) YLog.d(TAG, "setChannelConfig() configStr =" + config);

        if (TextUtils.isEmpty(config)) return;
        try {
            String[] elems = config.split(",");
            if (elems.length < 2) {
                if (YLog.isD())
                    YLog.d(TAG, "setPowerlockDelayConfig() config is error =" + config);
                return;
            }
            try {
                int normal = Integer.parseInt(elems[0]);
                int promote = Integer.parseInt(elems[1]);
                if (PromoteUserManager.getInstance().isPromoteUser()) {
                    mStaticPreferences.edit().putInt(KEY_PL_OPEN_DELAY_HOURS, promote).commit();
                    mPowerlockOpenDelayHours = promote;
                } else {
                    mStaticPreferences.edit().putInt(KEY_PL_OPEN_DELAY_HOURS, normal).commit();
                    mPowerlockOpenDelayHours = normal;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPowerlockOpenAutoDays() {
        if (YLog.isD())
            YLog.d(TAG, "getPowerlockOpenAutoDays() mPowerlockOpenAutoDays =" + mPowerlockOpenAutoDays);
        return mPowerlockOpenAutoDays;
    }

    /**
     * The expected form is "type,normal,promote" in days. Type 2 applies to everyone, 3 only to
     * promote users, and 4 only to other users. For example, "3,7,14" stores 14 for a promote user
     * and leaves a normal user's value unchanged. Any other type changes nothing.
     */
    public void setPowerlockAutoConfig(String config) {
        if (YLog.isD()) YLog.d(TAG, "setChannelConfig() configStr =" + config);

        if (TextUtils.isEmpty(config)) return;
        try {
            String[] elems = config.split(",");
            if (elems.length < 3) {
                if (YLog.isD())
                    YLog.d(TAG, "setPowerlockDelayConfig() config is error =" + config);
                return;
            }
            try {
                int type = Integer.parseInt(elems[0]);
                int normal = Integer.parseInt(elems[1]);
                int promote = Integer.parseInt(elems[2]);
                if (PromoteUserManager.getInstance().isPromoteUser() && (type == 2 || type == 3)) {
                    mStaticPreferences.edit().putInt(KEY_PL_OPEN_AUTO_DAYS, promote).commit();
                    mPowerlockOpenAutoDays = promote;
                } else if (!PromoteUserManager.getInstance().isPromoteUser() && (type == 2 || type == 4)) {
                    mStaticPreferences.edit().putInt(KEY_PL_OPEN_AUTO_DAYS, normal).commit();
                    mPowerlockOpenAutoDays = normal;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
