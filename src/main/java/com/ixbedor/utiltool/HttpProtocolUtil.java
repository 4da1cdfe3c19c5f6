/*
 * Gathers device, locale and install details as strings: package name, Android ID, OS release,
 * model, SIM country and operator, screen size and a channel tag taken from the APK's own zip
 * entry names. State is kept in two places: a static cache for the channel, and SharedPreferences
 * holding a first-run flag and a stored device id. getVirtualIMEI reads the stored id, falls back
 * to the telephony device id only when none is stored, and writes its numeric form back so later
 * calls reuse it. Every method is static, and all of them except the time, OS and model getters
 * take a Context.
 */
package com.ixbedor.utiltool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HttpProtocolUtil {
    /**
     * Default returned when no id is stored, so getVirtualIMEI treats this value as "nothing saved
     * yet".
     */
    private static final String DEFAULT_RANDOM_DEVICE_ID = "0000000000000000";
    private static final String SHARED_PREFERENCES_DEVICE_ID = "device_id";
    private static final String SHARED_PREFERENCES_RANDOM_ID = "random_id";
    /**
     * Channel cached for the process after the first lookup.
     */
    private static String sChannel;



    public static String getPackageName(final Context context) {
        return context != null ? context.getPackageName() : null;
    }

    public static String getAndroidId(Context context) {
        return context != null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
    }

    public static String getLogPrintTime() {
        // A new formatter is built on each call, using 24-hour time in the device's default time
        // zone.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date());
    }


    public static String getOS() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Any failure, such as a null context or a null ISO string hitting toUpperCase, is swallowed
     * by the catch. An empty result then falls back to the default locale's country.
     */
    public static String getCountry(Context context) {
        String country = null;
        try {
            TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (null != phoneMgr) {
                country = phoneMgr.getSimCountryIso().toUpperCase(Locale.US);
            }
        } catch (Throwable ignored) {
        }
        if (country == null || country.equals("")) {
            country = Locale.getDefault().getCountry();
        }
        return country;
    }

    public static String getChannel(Context context){
        // getMyChannel never returns empty because it falls back to "200", so later calls reuse
        // the cached value instead of scanning the APK again.
        if (TextUtils.isEmpty(sChannel)){
            sChannel = getMyChannel(context);
        }

        return sChannel;
    }

    /**
     * 从 APK 中 META-INF/channel_xxx 条目名读取渠道号，找不到时返回 "200"
     */
    public static String getMyChannel(Context context){

        String ret = "";
        if (context != null) {
            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourceDir = appinfo.sourceDir;
            // Matched with contains, and replace strips every occurrence, so an entry
            // "META-INF/channel_abc" yields "abc". Only the first match in zip entry order is
            // used.
            String key = "META-INF/channel_";
            ZipFile zipfile = null;
            try {
                zipfile = new ZipFile(sourceDir);
                Enumeration<?> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String entryName = entry.getName();
                    if (entryName.contains(key)) {
                        ret = entryName.replace(key, "");
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (ret.equals("")) {
            ret = "200";
        }
        return ret;

    }

    public static String getOperator(Context context){
        // Returns "" when the telephony lookup throws, for example on a null context.
        String operator = "";
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            operator = mTelephonyMgr.getSimOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operator;
    }

    /**
     * The screen size in pixels, width first, e.g. "1080*1920".
     */
    public static String getDeviceDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static boolean getNewUser(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences != null) {
            // Defaults to true when the key is absent, then flips it to false. So only the first
            // call for this app's default preferences returns true. apply writes asynchronously.
            boolean result = sharedPreferences.getBoolean("is_first_run", true);
            if (result) {
                sharedPreferences.edit().putBoolean("is_first_run", false).apply();
                return true;
            }

            return false;
        }

        return false;
    }

    public static String getVirtualIMEI(Context context) {
        String imei = getDeviceIdFromSharedPreference(context);
        // A stored non-default id is returned without touching telephony. A null context returns
        // null, because the preference read also returns null for it.
        if (context != null && (imei == null || imei.equals(DEFAULT_RANDOM_DEVICE_ID))) {
            try {
                imei = getIMEI(context);
                // Long.valueOf throws for a null or non-numeric id, which skips the save and
                // returns that raw value. Leading zeros are lost, so "012345" is stored and
                // returned, now and later, as "12345".
                imei = String.valueOf(Long.valueOf(imei));
                saveDeviceIdToSharedPreference(context, Long.valueOf(imei));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return imei;
    }

    private static String getIMEI(Context context) {
        String mImei = null;
        TelephonyManager mTelephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Any exception from getDeviceId is dropped, leaving null, which makes the parse in
            // getVirtualIMEI fail.
            mImei = mTelephonyManager.getDeviceId();
        } catch (Exception e) {

        }


        return mImei;
    }

    private static String getDeviceIdFromSharedPreference(Context context) {
        if (context == null) {
            return null;
        }

        SharedPreferences settings = context.getSharedPreferences(SHARED_PREFERENCES_DEVICE_ID, Context.MODE_PRIVATE);
        // Read from a private preferences file named "device_id" under the key "random_id", the
        // same pair that saveDeviceIdToSharedPreference writes.
        return settings.getString(SHARED_PREFERENCES_RANDOM_ID, DEFAULT_RANDOM_DEVICE_ID);
    }

    private static void saveDeviceIdToSharedPreference(Context context, long deviceId) {
        if (context == null) {
            return;
        }

        SharedPreferences settings = context.getSharedPreferences(SHARED_PREFERENCES_DEVICE_ID, Context.MODE_PRIVATE);
        // The id is stored as its decimal string, so reads through getDeviceIdFromSharedPreference
        // get back the normalized form.
        String deviceIdString = String.valueOf(deviceId);
        settings.edit().putString(SHARED_PREFERENCES_RANDOM_ID, deviceIdString).apply();
    }
}
