/*
 * Process-wide singleton over the "profile_setting" SharedPreferences file. It holds UI flags,
 * location, ad and buy-channel settings, and the web-time values that GetTimeTask writes.
 * Accessors call checkInit first, which reloads the preferences from the application context when
 * the constructor could not. getWebCurrentTime chooses between the stored web time and the device
 * clock. The static getWebsiteDatetime reads a server's Date header as a fallback clock.
 */
package com.dorrovia.yuandu.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adslibrary.YLog;
import com.dorrovia.yuandu.utils.LocationHelper;
import com.ixbedor.utils.LikeUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SystemConfig {

    public static final String CURRENT_TIPS = "current_tips";	//发出的角标内容
    public static final String SHOW_DISCOVERY_RED = "show_discovery_red";	//是否显示发现tab的小红点
    public static final String POWER_SAVER_ENABLE = "power_saver_enable";		//是否开启省电模式
    public static final String FULLSCREEN_POP = "fullscreen_pop";
    public static final String LOCK_CODE = "lock_code";

    /**
     * Monitor for the double-checked creation in getInstance.
     */
    private static final Object LOCK = new Object();
    /**
     * Null until init receives a usable context; checkInit retries then.
     */
    private SharedPreferences mStaticPreferences;
    private static SystemConfig sSystemConfig;

    public static final String CAMPAIGN = "campaign";
    public static final String SETTING = "profile_setting";
    //权限提示
    public static final String PERMISSION_TIP = "permission_tip";
    public static final String PERMISSION_LAST_TIME = "permission_last_time";
    //deeplink是否提取过
    public static final String SAVED_DEEPLINK = "saved_deeplink";
    public static final String SHOW_MENU_PROMO = "show_menu_promo";
    public static final String SHOW_EDITOR_PROMO = "show_editor_promo";
    public static final String SHOW_PROMO = "show_promo";
    public static final String SELECTED_MODE = "selected_mode";
    //选择购买用户渠道
    public static final String KEY_BUY_USER_CHANNEL = "key_buy_user_channel";
    public static final String CHARGING_LOCK_USER_SET_FLAG = "charging_lock_user_set_flag";
    public static final String CHARGING_LOCK_FIRSTTIME = "charging_lock_firsttime";
    public static final String KEY_CHARGELOCK_AD_SHOW_LASTTIME = "chargelock_ad_show_lasttime";

    public static final String KEY_LOCK_AS_BUY_USER = "key_lock_as_buy_user";

    public static final String BANNER_STATUS = "banner_status";
    public static final String LAST_LATITUE = "last_latitue";
    public static final String LAST_LONGITUDE = "last_longitude";
    public static final String LOCATION_UPDATETIME = "location_updatetime";
    public static final String WEB_INIT_TIME = "web_init_time";
    public static final String WEB_CURRENT_TIME = "web_current_time";
    public static final String SYS_REAL_TIME = "sys_real_time";
    public static final String COUNTRY_CODE = "country_code";
    public static final String CL_FB_SHOW_TIMES = "cl_fb_show_times";

    public static final String MOPUB_CACHED_TIME = "mopub_cached_time";

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 and 1000 * 60 * 60 = 3,600,000, both within int range
     * before widening to long.
     */
    public static final long ONE_DAY_MILLS = 1000 * 60 * 60 * 24;//一天
    public static final long AN_HOUR = 1000 * 60 * 60;//一小时
    public static final String KEY_45_LAST_UPLOAD_DATA = "key_45_last_upload_data";
    public static final String KEY_102_LAST_UPLOAD_TIMEMILLS = "key_102_last_upload_timemills";
    public static final String KEY_DAILY_FIREBASE_UPLOAD_TIMES = "daily_firebase_upload_times";
    public static final String KEY_DAILY_FIREBASE_UPLOAD_USER_TYPE_TIMES = "daily_firebase_upload_user_type_times";
    public static final String KEY_IS_BUY_USER = "key_is_buy_user";

    /**
     * The outer null test skips locking once the instance exists. The inner test keeps a second
     * thread that waited on LOCK from building another instance.
     */
    public static SystemConfig getInstance() {
        if (sSystemConfig == null) {
            synchronized (LOCK) {
                if (sSystemConfig == null) {
                    sSystemConfig = new SystemConfig();
                }
            }
        }
        return sSystemConfig;
    }

    private SystemConfig() {
        init(YdAppApplication.getContext());//这里在执行的时候,getContext()可能还为空
    }

    /**
     * Can be called again to bind the preferences to a given context.
     */
    public void init(Context context) {
        mStaticPreferences = PreferenceUtil.getSharedPreferences(SETTING, context);
    }

    public boolean isShowGrantPermissionTips() {
        checkInit();
        return mStaticPreferences.getBoolean(PERMISSION_TIP, false);
    }

    public void setGrantPermissionTips(boolean show) {
        checkInit();
        mStaticPreferences.edit().putBoolean(PERMISSION_TIP, show).apply();
        mStaticPreferences.edit().putBoolean(PERMISSION_TIP, show).commit();
    }

    public boolean isDeeplinkSave() {
        checkInit();
        return mStaticPreferences.getBoolean(SAVED_DEEPLINK, false);
    }

    public void setDeeplinkSave(boolean save) {
        checkInit();
        mStaticPreferences.edit().putBoolean(SAVED_DEEPLINK, save).apply();
        mStaticPreferences.edit().putBoolean(SAVED_DEEPLINK, save).commit();
    }

    public boolean isEnablePowerSaver() {
        checkInit();
        return mStaticPreferences.getBoolean(POWER_SAVER_ENABLE, false);
    }

    public void setEnablePowerSaver(boolean enable) {
        checkInit();
        mStaticPreferences.edit().putBoolean(POWER_SAVER_ENABLE, enable).apply();
        mStaticPreferences.edit().putBoolean(POWER_SAVER_ENABLE, enable).commit();
    }

    public boolean isShowFullscreenPopup() {
        checkInit();
        return mStaticPreferences.getBoolean(FULLSCREEN_POP, false);
    }

    public void setFullscreenPopup(boolean popup) {
        checkInit();
        mStaticPreferences.edit().putBoolean(FULLSCREEN_POP, popup).apply();
        mStaticPreferences.edit().putBoolean(FULLSCREEN_POP, popup).commit();

    }


    public void saveCurrentTips(String tips) {
        checkInit();
        mStaticPreferences.edit().putString(CURRENT_TIPS, tips).apply();
        mStaticPreferences.edit().putString(CURRENT_TIPS, tips).commit();
    }

    public String getCurrentTips() {
        checkInit();
        return mStaticPreferences.getString(CURRENT_TIPS, "");
    }

    /**
     * Runs before reads and writes so a config created before the application context existed
     * binds on first use.
     */
    private void checkInit() {
        if (null == mStaticPreferences) {
            init(YdAppApplication.getContext());
        }
    }

    /**
     * 设置购买用户所在的渠道
     * @param channel
     */
    public void setBuyChannel(String channel){
        checkInit();
        // apply() writes asynchronously; the value is visible to getBuyChannel in this process at
        // once.
        mStaticPreferences.edit().putString(KEY_BUY_USER_CHANNEL, channel).apply();
    }

    /**
     * 获取购买用户渠道
     * @return
     */
    public String getBuyChannel(){
        checkInit();
        // An empty string means no channel has been saved.
        return mStaticPreferences.getString(KEY_BUY_USER_CHANNEL,"");
    }

    //获取firebase 配置是否是第一次启动
    public int getFirebaseConfigFirestTime() {
        checkInit();
        // -1 means the value has never been set.
        return mStaticPreferences.getInt(CHARGING_LOCK_FIRSTTIME, -1);
    }

    public void setFirebaseConfigFirestTime(int firstTime) {
        checkInit();
        mStaticPreferences.edit().putInt(CHARGING_LOCK_FIRSTTIME, firstTime).apply();
    }

    public void setChargelockAdShowLastTime(long lastTime) {
        checkInit();
        mStaticPreferences.edit().putLong(KEY_CHARGELOCK_AD_SHOW_LASTTIME, lastTime).apply();
    }

    public long getChargelockAdShowLastTime() {
        checkInit();
        // 0 means no ad show time has been recorded.
        return mStaticPreferences.getLong(KEY_CHARGELOCK_AD_SHOW_LASTTIME, 0);
    }




    /**
     * 设置banner广告的开启or关闭的状态
     *
     * @param status
     */
    public void saveBannerStatus(boolean status) {
        checkInit();
        mStaticPreferences.edit().putBoolean(BANNER_STATUS, status).apply();
        mStaticPreferences.edit().putBoolean(BANNER_STATUS, status).commit();
    }

    /**
     * 获取banner广告的开关状态
     *
     * @return
     */
    public boolean getBannerStatus() {
        checkInit();
        return mStaticPreferences.getBoolean(BANNER_STATUS, false);
    }


    /**
     * Coordinates are stored as decimal strings. The update time is then refreshed and a
     * "weather_update" broadcast is sent. Any broadcast error is dropped so the save itself
     * completes.
     */
    public void saveLocation(double latitue, double longitute) {
        checkInit();
        mStaticPreferences.edit().putString(LAST_LATITUE, latitue + "").apply();
        mStaticPreferences.edit().putString(LAST_LONGITUDE, longitute + "").commit();
        getInstance().saveLocationUpdatetime(System.currentTimeMillis());
        try {
            Intent intent = new Intent("weather_update");
            YdAppApplication.getContext().sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    public void saveLocationUpdatetime(long updatetime) {
        checkInit();
        mStaticPreferences.edit().putLong(LOCATION_UPDATETIME, updatetime).apply();
        mStaticPreferences.edit().putLong(LOCATION_UPDATETIME, updatetime).commit();
    }

    /**
     * 判断是否有值存下来
     *
     * @return
     */
    public boolean isSaveLocation() {
        checkInit();
        // True only when the last update is under a day old. For example, a save at T reads true
        // at T+23h and false at T+25h. With no saved time, -1 + 86,400,000 is far below the
        // current millis, so the result is false.
        return (mStaticPreferences.getLong(LOCATION_UPDATETIME, -1) + ONE_DAY_MILLS) > System.currentTimeMillis();
    }


    //判断当前是否是围着中国
    public boolean isCNLocation() {
        checkInit();
        String lat = mStaticPreferences.getString(LAST_LATITUE, "");
        String lon = mStaticPreferences.getString(LAST_LONGITUDE, "");
        // A missing coordinate or an unparsable string both give false rather than an exception.
        if (lat.equals("") || lon.equals("")) {
            return false;
        }
        try {
            Double latitude = Double.parseDouble(lat);
            Double longitude = Double.parseDouble(lon);
            return null != latitude && null != longitude ? LocationHelper.isInCN(latitude, longitude) : false;
        } catch (Exception e) {
            return false;
        }
    }

    public String getLat() {
        checkInit();
        return mStaticPreferences.getString(LAST_LATITUE, "");
    }

    public String getLon() {
        checkInit();
        return mStaticPreferences.getString(LAST_LONGITUDE, "");
    }

    public long getWebInitTime(){
        checkInit();
        // 0 means never set; GetTimeTask relies on this to write the init time only once.
        return mStaticPreferences.getLong(WEB_INIT_TIME, 0);
    }

    public void setWebInitTime(long initTime) {
        checkInit();
        mStaticPreferences.edit().putLong(WEB_INIT_TIME, initTime).apply();
        mStaticPreferences.edit().putLong(WEB_INIT_TIME, initTime).commit();
    }

    /**
     * On the very first call the current version code is recorded and the stored web time is
     * returned, which is 0 if nothing was fetched yet. On later calls debug builds get the device
     * clock, and so does any build with no stored web time. Otherwise the result is the stored
     * snapshot from the last fetch, which does not advance by itself.
     */
    public long getWebCurrentTime() {
        checkInit();

        Context context = YdAppApplication.getContext();
        // This opens the same SETTING file, so the version-code key lives beside the other
        // settings.
        SharedPreferences sp = PreferenceUtil.getSharedPreferences(SystemConfig.SETTING,context);

        if(sp.getInt("KEY_FIRST_START_VERSION_CODE", -1) == -1){
            sp.edit().putInt("KEY_FIRST_START_VERSION_CODE", LikeUtils.getVersionCode(context)).commit();
        }else {
            if (YLog.isD()){
                return System.currentTimeMillis();
            }
            if(mStaticPreferences.getLong(WEB_CURRENT_TIME, 0) == 0){
                return System.currentTimeMillis();
            }
        }

        return mStaticPreferences.getLong(WEB_CURRENT_TIME, 0);
    }

    public void setWebCurrentTime(long webCurrentTime) {
        checkInit();
        mStaticPreferences.edit().putLong(WEB_CURRENT_TIME, webCurrentTime).apply();
        mStaticPreferences.edit().putLong(WEB_CURRENT_TIME, webCurrentTime).commit();
    }

    public long getSystemRealTime(){
        checkInit();
        return mStaticPreferences.getLong(SYS_REAL_TIME, 0);
    }

    public void setSystemRealTime(long systiemRealTime) {
        checkInit();
        mStaticPreferences.edit().putLong(SYS_REAL_TIME, systiemRealTime).apply();
        mStaticPreferences.edit().putLong(SYS_REAL_TIME, systiemRealTime).commit();
    }

    /**
     * Returns the Date header of the page named by the date.page.url system property, or of a
     * default page. A missing header makes URLConnection.getDate return 0. A bad URL or I/O error
     * gives -1, and an HttpURLConnection, HTTPS included, is disconnected in the finally block.
     */
    public static long getWebsiteDatetime(){
        URLConnection uc = null;
        try {
            URL url = new URL(System.getProperty("date.page.url", "https://www.baidu.com"));// 取得资源对象
            uc = url.openConnection();// 生成连接对象
            uc.connect();// 发出连接
            long date = uc.getDate();
            return date;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
        }
        return -1;
    }

    public void saveCountryCode(String countrycode) {
        checkInit();
        YLog.d("snow", "saveCountryCode  : " + countrycode);
        mStaticPreferences.edit().putString(COUNTRY_CODE, countrycode).apply();
        mStaticPreferences.edit().putString(COUNTRY_CODE, countrycode).commit();
    }

    public String getCountryCode(){
        checkInit();
        return mStaticPreferences.getString(COUNTRY_CODE, "");
    }


    public void setDailyFirebaseUploadUsertypeTime(long time) {
        checkInit();
        mStaticPreferences.edit().putLong(KEY_DAILY_FIREBASE_UPLOAD_USER_TYPE_TIMES, time).apply();
    }

    public long getDailyFirebaseUploadUsertypeTime() {
        checkInit();
        return mStaticPreferences.getLong(KEY_DAILY_FIREBASE_UPLOAD_USER_TYPE_TIMES, 0);
    }

    /**
     * 设置广告渠道
     * @param adId
     */
    public void setLockAds(String adId){
        checkInit();
        mStaticPreferences.edit().putString(LOCK_CODE,adId).apply();
    }

    public String getLockAds(){
        // Returns a fixed banner id when no code has been saved.
        return mStaticPreferences.getString(LOCK_CODE,"mopub_banner");
    }

    /**
     * Stored with apply() and read back with default 0, meaning no upload has been recorded.
     */
    public void setDailyFirebaseUploadTime(long time) {
        checkInit();
        mStaticPreferences.edit().putLong(KEY_DAILY_FIREBASE_UPLOAD_TIMES, time).apply();
    }

    public long getDailyFirebaseUploadTime() {
        checkInit();
        return mStaticPreferences.getLong(KEY_DAILY_FIREBASE_UPLOAD_TIMES, 0);
    }

}
