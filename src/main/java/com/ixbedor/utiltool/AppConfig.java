package com.ixbedor.utiltool;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixbedor.YdUploadTools;
import com.ixbedor.utils.LikeUtils;
import com.ixbedor.utils.Llog;

import io.michaelrocks.paranoid.Deobfuscator$ixbedor$Debug;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;

public class AppConfig {
    /**
     * The single shared instance; it stays null until the first getInstance() call creates it.
     */
    private static AppConfig sSettingConfig = null;

    public static final String TRANSLATE_LEARN_CALL = Deobfuscator$ixbedor$Debug.getString(91);
    public static final String TRANSLATE_LEARN_TOUCH = Deobfuscator$ixbedor$Debug.getString(92);
    public static final String TRANSLATE_LEARN_NETWORK = Deobfuscator$ixbedor$Debug.getString(93);
    public static final String SETTING = Deobfuscator$ixbedor$Debug.getString(94);
    public static final String CONFIG = Deobfuscator$ixbedor$Debug.getString(95);
    public static final String APP_INIT_TIME = Deobfuscator$ixbedor$Debug.getString(96);
    public static final String SW_INIT_TIME = Deobfuscator$ixbedor$Debug.getString(97);
    public static final String WEB_INIT_TIME = Deobfuscator$ixbedor$Debug.getString(98);
    public static final String SYS_REAL_TIME = Deobfuscator$ixbedor$Debug.getString(99);
    public static final String WEB_CURRENT_TIME = Deobfuscator$ixbedor$Debug.getString(100);
    public static final String INIT_VERSION = Deobfuscator$ixbedor$Debug.getString(101);
    public static final String LAST_VERSION = Deobfuscator$ixbedor$Debug.getString(102);
    public static final String VIBRATOR_STATUS = Deobfuscator$ixbedor$Debug.getString(103);
    public static final String SOUND_STATUS = Deobfuscator$ixbedor$Debug.getString(104);
    public static final String NOTI_STATUS = Deobfuscator$ixbedor$Debug.getString(105);
    public static final String ATTR_LAST_DATE = Deobfuscator$ixbedor$Debug.getString(106);
    public static final String LAST_LATITUE = Deobfuscator$ixbedor$Debug.getString(107);
    public static final String LAST_LONGITUDE = Deobfuscator$ixbedor$Debug.getString(108);
    public static final String LOCATION_UPDATETIME = Deobfuscator$ixbedor$Debug.getString(109);
    public static final String WEATHER_UPDATETIME = Deobfuscator$ixbedor$Debug.getString(110);
    public static final String SUB_UPDATETIME = Deobfuscator$ixbedor$Debug.getString(111);
    public static final String SUB_STATUS = Deobfuscator$ixbedor$Debug.getString(112);
    public static final String COUNTRY_CODE = Deobfuscator$ixbedor$Debug.getString(113);
    public static final String LANG_CODE = Deobfuscator$ixbedor$Debug.getString(114);
    public static final String CONFIG_REQUEST_TIME = Deobfuscator$ixbedor$Debug.getString(115);
    public static final String FIRST_K = Deobfuscator$ixbedor$Debug.getString(116);
    public static final String FIRST_G = Deobfuscator$ixbedor$Debug.getString(117);
    public static final String W_CODE = Deobfuscator$ixbedor$Debug.getString(118);
    public static final String E_CODE = Deobfuscator$ixbedor$Debug.getString(119);
    public static final String E_VALUE = Deobfuscator$ixbedor$Debug.getString(120);
    public static final String W_RESULT = Deobfuscator$ixbedor$Debug.getString(121);

    private SharedPreferences mSharedPreferences;
    /**
     * Guards creation in getInstance() so that two threads that both pass the first null check
     * still build only one instance.
     */
    private static final Object LOCK = new Object();

    public static String ce_config = Deobfuscator$ixbedor$Debug.getString(122);
    public static String ins_config = Deobfuscator$ixbedor$Debug.getString(123);
    public static int tmp_time = 24;

    /**
     * Private so that instances come only from getInstance(). The preferences file is opened here,
     * so YdUploadTools must already hold a non-null context when getInstance() is first called,
     * otherwise getSharedPreferences throws a NullPointerException.
     */
    private AppConfig() {
        init(YdUploadTools.getContext());
    }

    public static AppConfig getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check under the
        // lock stops a second thread that waited on LOCK from building another instance.
        if (sSettingConfig == null) {
            synchronized (LOCK) {
                if (sSettingConfig == null) {
                    sSettingConfig = new AppConfig();
                }
            }
        }
        return sSettingConfig;
    }

    public void init(Context context) {
        // With MODE_MULTI_PROCESS, Android rechecks the file for changes made by other processes
        // when this call loads the preferences. The file name comes from index 0.
        mSharedPreferences = context.getSharedPreferences(Deobfuscator$ixbedor$Debug.getString(0), Context.MODE_MULTI_PROCESS);
    }

    /**
     * Every accessor calls this first. It opens the file only while mSharedPreferences is null, so
     * preferences already set by an explicit init(context) are kept.
     */
    private void checkInit() {
        if (mSharedPreferences == null) {
            init(YdUploadTools.getContext());
        }
    }

    /**
     * Compares year, then month, then day of month in the default time zone of
     * Calendar.getInstance(), ignoring the time of day. For example, 00:05 and 23:55 of one day
     * match, but the same date a year apart fails at the year test. A null date makes setTime
     * throw.
     */
    public static boolean isSameDate(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        return isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    public long getAppInitVer() {
        checkInit();
        // -10 means no version has been stored yet; getAppLastVer() uses the same default.
        return mSharedPreferences.getLong(Deobfuscator$ixbedor$Debug.getString(1), -10);
    }

    public void setAppInitVer(long time) {
        checkInit();
        // apply() queues its edit and returns at once. The commit() on the next line blocks until
        // the preferences are written to disk, so the value is persisted before the setter
        // returns. Every setter below uses this same pair.
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(2), time).apply();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(3), time).commit();

    }

    public long getAppLastVer() {
        checkInit();
        return mSharedPreferences.getLong(Deobfuscator$ixbedor$Debug.getString(4), -10);
    }

    public void setAppLastVer(long time) {
        checkInit();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(5), time).apply();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(6), time).commit();

    }

    public long getAppInitTime() {
        checkInit();
        // -1 means the install time was never recorded; getInstallDays() treats that value as zero
        // days.
        return mSharedPreferences.getLong(Deobfuscator$ixbedor$Debug.getString(7), -1);
    }

    public void setAppInitTime(long time) {
        checkInit();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(8), time).apply();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(9), time).commit();
    }

    public long getWebInitTime() {
        checkInit();
        return mSharedPreferences.getLong(Deobfuscator$ixbedor$Debug.getString(10), 0);
    }

    public void setWebInitTime(long time) {
        checkInit();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(11), time).apply();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(12), time).commit();
    }

    /**
     * Returns a stored web time, except that after the first call a debug build returns the device
     * clock instead. The first call is detected through a separate marker file.
     */
    public long getWebCurrentTime() {
        checkInit();
        Context context = YdUploadTools.getContext();
        // A second preferences file, separate from mSharedPreferences. Mode 0 is MODE_PRIVATE.
        SharedPreferences tmpPre = context.getSharedPreferences(Deobfuscator$ixbedor$Debug.getString(13), 0);
        long init = tmpPre.getLong(Deobfuscator$ixbedor$Debug.getString(14), -1);
        // On the first call the marker reads -1. The app version code from LikeUtils is then saved
        // under index 15 with commit(), and control falls through to the final return, so even a
        // debug build gets the stored value on that call.
        if (init == -1) {
            tmpPre.edit().putLong(Deobfuscator$ixbedor$Debug.getString(15), LikeUtils.getVersionCode
                    (context)).commit();
        } else if (Llog.DEBUG) {
            // On later calls a debug build (Llog.DEBUG) gets System.currentTimeMillis() and never
            // reads the stored value.
            return System.currentTimeMillis();
        } else {
            return mSharedPreferences.getLong(Deobfuscator$ixbedor$Debug.getString(16), 0);
        }
        // Reached only on the first-call path. It reads the same key as the release branch and
        // gives 0 if no web time was ever saved.
        return mSharedPreferences.getLong(Deobfuscator$ixbedor$Debug.getString(16), 0);
    }

    public void setWebCurrentTime(long time) {
        checkInit();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(17), time).apply();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(18), time).commit();

    }

    public long getSystemRealTime() {
        checkInit();
        return mSharedPreferences.getLong(Deobfuscator$ixbedor$Debug.getString(19), 0);
    }

    public void setSystemRealTime(long time) {
        checkInit();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(20), time).apply();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(21), time).commit();
    }

    /**
     * Reads the Date header of the response from the URL at index 22 as epoch milliseconds.
     * URLConnection.getDate() gives 0 when the header is absent, and any exception gives -1. The
     * network call blocks the calling thread; on Android's main thread it throws, and the
     * catch-all turns that into -1.
     */
    public static long getWebsiteDatetime() {
        URLConnection uc = null;
        try {
            URL url = new URL(Deobfuscator$ixbedor$Debug.getString(22));

            uc = url.openConnection();

            uc.connect();

            return uc.getDate();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

        } finally {
            // uc is still null if the URL failed to parse, and instanceof is false for null, so
            // only an opened HTTP connection is disconnected.
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
        }
        return -1;
    }

    public boolean getVibratorStatus() {
        checkInit();
        // Vibration defaults to on, while sound and notification below default to off until a
        // value is saved.
        return mSharedPreferences.getBoolean(Deobfuscator$ixbedor$Debug.getString(23), true);
    }

    public void setVibratorStatus(boolean status) {
        checkInit();
        mSharedPreferences.edit().putBoolean(Deobfuscator$ixbedor$Debug.getString(24), status).apply();
        mSharedPreferences.edit().putBoolean(Deobfuscator$ixbedor$Debug.getString(25), status).commit();
    }

    public boolean getSoundStatus() {
        checkInit();
        return mSharedPreferences.getBoolean(Deobfuscator$ixbedor$Debug.getString(26), false);
    }

    public void setSoundStatus(boolean status) {
        checkInit();
        mSharedPreferences.edit().putBoolean(Deobfuscator$ixbedor$Debug.getString(27), status).apply();
        mSharedPreferences.edit().putBoolean(Deobfuscator$ixbedor$Debug.getString(28), status).commit();

    }

    public boolean getNotiStatus() {
        checkInit();
        return mSharedPreferences.getBoolean(Deobfuscator$ixbedor$Debug.getString(29), false);
    }

    public void setNotiStatus(boolean status) {
        checkInit();
        mSharedPreferences.edit().putBoolean(Deobfuscator$ixbedor$Debug.getString(30), status).apply();
        mSharedPreferences.edit().putBoolean(Deobfuscator$ixbedor$Debug.getString(31), status).commit();
    }

    public String getLat() {
        checkInit();
        // The fallback text from index 33 is returned until a latitude has been stored; getLon()
        // does the same with index 35.
        String baseLat = Deobfuscator$ixbedor$Debug.getString(33);
        return mSharedPreferences.getString(Deobfuscator$ixbedor$Debug.getString(32), baseLat);
    }

    public String getLon() {
        checkInit();
        String baseLon = Deobfuscator$ixbedor$Debug.getString(35);
        return mSharedPreferences.getString(Deobfuscator$ixbedor$Debug.getString(34), baseLon);
    }

    public void saveLocation(String lat, String lon) {
        checkInit();
        // Each coordinate is stored as text with the string from index 37 or 39 appended. Latitude
        // is written with apply() and longitude with commit().
        mSharedPreferences.edit().putString(Deobfuscator$ixbedor$Debug.getString(36), lat + Deobfuscator$ixbedor$Debug.getString(37)).apply();
        mSharedPreferences.edit().putString(Deobfuscator$ixbedor$Debug.getString(38), lon + Deobfuscator$ixbedor$Debug.getString(39)).commit();

    }

    public void saveLocation(double lat, double lon) {
        checkInit();
        // The doubles become text through string concatenation. For example, 12.5 is stored as
        // "12.5" followed by the suffix from index 41, and it is read back as a string.
        mSharedPreferences.edit().putString(Deobfuscator$ixbedor$Debug.getString(40), lat + Deobfuscator$ixbedor$Debug.getString(41)).apply();
        mSharedPreferences.edit().putString(Deobfuscator$ixbedor$Debug.getString(42), lon + Deobfuscator$ixbedor$Debug.getString(43)).commit();


    }

    public void saveLocationUpdatetime(long lastTime) {
        checkInit();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(44), lastTime).apply();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(45), lastTime).commit();
    }

    public boolean isSaveLocation() {
        checkInit();
        long time = mSharedPreferences.getLong(Deobfuscator$ixbedor$Debug.getString(46), -1);
        // True only if a time was stored (time > 0) and less than 24 hours have passed since it.
        // For example, with a save at 1,000,000,000 ms, the limit is 1,000,000,000 + 86,400,000 =
        // 1,086,400,000. A check at 1,050,000,000 gives true, and a check at 1,090,000,000 gives
        // false. The default -1 always fails the time > 0 test.
        if (time + 24 * 60 * 60 * 1000 > System.currentTimeMillis() && time > 0) {
            return true;
        }
        return false;
    }

    public void saveSubStatus(long s) {
        checkInit();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(47), s).apply();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(48), s).commit();
    }

    public Long getSubStatus() {
        checkInit();
        // The long is boxed into a Long, so this and the other two Long getters never return null;
        // they return 0 when the key is absent.
        return mSharedPreferences.getLong(Deobfuscator$ixbedor$Debug.getString(49), 0);
    }

    public void saveSubUpdatetime(long lastTime) {
        checkInit();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(50), lastTime).apply();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(51), lastTime).commit();
    }

    public Long getSubUpdatetime() {
        checkInit();
        return mSharedPreferences.getLong(Deobfuscator$ixbedor$Debug.getString(52), 0);
    }

    public void saveWeatherUpdatetime(long lastTime) {
        checkInit();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(53), lastTime).apply();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(54), lastTime).commit();
    }

    public Long getWeatherUpdatetime() {
        checkInit();
        return mSharedPreferences.getLong(Deobfuscator$ixbedor$Debug.getString(55), 0);
    }

    public void saveCountryCode(String country) {
        checkInit();
        mSharedPreferences.edit().putString(Deobfuscator$ixbedor$Debug.getString(56), country).apply();
        mSharedPreferences.edit().putString(Deobfuscator$ixbedor$Debug.getString(57), country).commit();
    }

    public String getCountryCode() {
        checkInit();
        String defaultCode = Deobfuscator$ixbedor$Debug.getString(59);
        // The default country code from index 59 is returned until saveCountryCode() stores one;
        // getLangCode() does the same with index 63.
        return mSharedPreferences.getString(Deobfuscator$ixbedor$Debug.getString(58), defaultCode);
    }

    public void setLangCode(String language) {
        checkInit();
        mSharedPreferences.edit().putString(Deobfuscator$ixbedor$Debug.getString(60), language).apply();
        mSharedPreferences.edit().putString(Deobfuscator$ixbedor$Debug.getString(61), language).commit();
    }

    public String getLangCode() {
        checkInit();
        String defaultCode = Deobfuscator$ixbedor$Debug.getString(63);
        return mSharedPreferences.getString(Deobfuscator$ixbedor$Debug.getString(62), defaultCode);
    }

    public long getConfigRequestTime() {
        checkInit();
        // -1 means no config request time has been recorded.
        return mSharedPreferences.getLong(Deobfuscator$ixbedor$Debug.getString(64), -1);
    }

    public void setConfigRequestTime(long type) {
        checkInit();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(65), type).apply();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(66), type).commit();
    }

    public void saveFirstK(boolean config) {
        checkInit();
        mSharedPreferences.edit().putBoolean(Deobfuscator$ixbedor$Debug.getString(67), config).apply();
        mSharedPreferences.edit().putBoolean(Deobfuscator$ixbedor$Debug.getString(68), config).commit();
    }

    public boolean getFirstK() {
        checkInit();
        // Both first-run flags read true until saveFirstK or saveFirstG stores a value.
        return mSharedPreferences.getBoolean(Deobfuscator$ixbedor$Debug.getString(69), true);
    }


    public void saveFirstG(boolean config) {
        checkInit();
        mSharedPreferences.edit().putBoolean(Deobfuscator$ixbedor$Debug.getString(70), config).apply();
        mSharedPreferences.edit().putBoolean(Deobfuscator$ixbedor$Debug.getString(71), config).commit();
    }

    public boolean getFirstG() {
        checkInit();
        return mSharedPreferences.getBoolean(Deobfuscator$ixbedor$Debug.getString(72), true);
    }

    public long getSWInitTime() {
        checkInit();
        return mSharedPreferences.getLong(Deobfuscator$ixbedor$Debug.getString(73), 0);
    }

    public void setSWInitTime(long time) {
        checkInit();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(74), time).apply();
        mSharedPreferences.edit().putLong(Deobfuscator$ixbedor$Debug.getString(75), time).commit();

    }

    /**
     * Converts the time since install into whole days. An unset install time (-1) gives 0.
     * Otherwise the elapsed milliseconds are divided by 86,400,000 and truncated toward zero. For
     * example, 36 hours is 129,600,000 / 86,400,000 = 1. An install time 12 hours in the future
     * gives 0.
     */
    public static long getInstallDays() {
        if (AppConfig.getInstance().getAppInitTime() == -1) return 0;
        return (new Date().getTime() - AppConfig.getInstance().getAppInitTime()) / (24 * 60 * 60 * 1000);
    }

    public void saveEValue(int config) {
        checkInit();
        mSharedPreferences.edit().putInt(Deobfuscator$ixbedor$Debug.getString(76), config).apply();
        mSharedPreferences.edit().putInt(Deobfuscator$ixbedor$Debug.getString(77), config).commit();
    }

    public int getEValue() {
        checkInit();
        // -1 means no value has been saved.
        return mSharedPreferences.getInt(Deobfuscator$ixbedor$Debug.getString(78), -1);
    }

    public void saveECode(String config) {
        checkInit();
        mSharedPreferences.edit().putString(Deobfuscator$ixbedor$Debug.getString(79), config).apply();
        mSharedPreferences.edit().putString(Deobfuscator$ixbedor$Debug.getString(80), config).commit();
    }

    public String getECode() {
        checkInit();
        // When nothing has been saved, the default is the string from index 82; getWCode() and
        // getWResult() use indexes 86 and 90 the same way.
        return mSharedPreferences.getString(Deobfuscator$ixbedor$Debug.getString(81), Deobfuscator$ixbedor$Debug.getString(82));
    }

    public void saveWCode(String config) {
        checkInit();
        mSharedPreferences.edit().putString(Deobfuscator$ixbedor$Debug.getString(83), config).apply();
        mSharedPreferences.edit().putString(Deobfuscator$ixbedor$Debug.getString(84), config).commit();
    }

    public String getWCode() {
        checkInit();
        return mSharedPreferences.getString(Deobfuscator$ixbedor$Debug.getString(85), Deobfuscator$ixbedor$Debug.getString(86));
    }

    public void saveWResult(String config) {
        checkInit();
        mSharedPreferences.edit().putString(Deobfuscator$ixbedor$Debug.getString(87), config).apply();
        mSharedPreferences.edit().putString(Deobfuscator$ixbedor$Debug.getString(88), config).commit();
    }

    public String getWResult() {
        checkInit();
        return mSharedPreferences.getString(Deobfuscator$ixbedor$Debug.getString(89), Deobfuscator$ixbedor$Debug.getString(90));
    }
}
