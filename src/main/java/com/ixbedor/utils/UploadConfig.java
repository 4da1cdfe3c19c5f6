/*
 * Process-wide holder for the profile_setting preferences that stores the time kept under
 * KEY_DAILY_FIREBASE_UPLOAD_TIMES. The preferences are opened lazily: each accessor takes a
 * Context and calls checkInit first. Whichever call comes first opens the file, and the contexts
 * passed to later calls are unused.
 */
package com.ixbedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UploadConfig {

     /**
      * Holds an epoch-millisecond time; the getter returns 0 when it is unset.
      */
     public static final String KEY_DAILY_FIREBASE_UPLOAD_TIMES = "daily_firebase_upload_times";

    /**
     * 最近一次102的上传时间
     */
    public static final String KEY_102_LAST_UPLOAD_TIMEMILLS = "key_102_last_upload_timemills";
    public static final String KEY_45_LAST_UPLOAD_DATA = "key_45_last_upload_data";

    /**
     * 86,400,000 ms.
     */
    public static final long ONE_DAY_MILLS = 24 * 60 * 60 * 1000;

    /**
     * 3,600,000 ms.
     */
    public static final long AN_HOUR = 1000 * 60 * 60;

    public static final String SETTING = "profile_setting";

    private static UploadConfig sUploadConfig;
    private static final Object LOCK = new Object();

    /**
     * Double-checked creation under LOCK, so concurrent first calls build a single instance.
     */
    public static UploadConfig getInstance() {
        if (sUploadConfig == null) {
            synchronized (LOCK) {
                if (sUploadConfig == null) {
                    sUploadConfig = new UploadConfig();
                }
            }
        }
        return sUploadConfig;
    }

    /**
     * Calling init again replaces the preferences object with one opened through the new context.
     */
    public void init(Context context) {
        mStaticPreferences = PreferenceUtil.getSharedPreferences(SETTING, context);
    }

    private void checkInit(Context context) {
        if (mStaticPreferences == null) {
            init(context);
        }
    }


    private SharedPreferences mStaticPreferences;

    private UploadConfig() {
    }

    public void setDailyFirebaseUploadTime(Context context, long time){
        checkInit(context);
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after this call already sees the new value.
        mStaticPreferences.edit().putLong(KEY_DAILY_FIREBASE_UPLOAD_TIMES, time).apply();
    }

    public long getDailyFirebaseUploadTime(Context context){
        checkInit(context);
        return mStaticPreferences.getLong(KEY_DAILY_FIREBASE_UPLOAD_TIMES,0);
    }

}
