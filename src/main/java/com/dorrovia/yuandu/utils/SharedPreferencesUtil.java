/*
 * Keeps one wrapper per preference-file name around a SharedPreferences obtained from
 * PreferenceUtil with the application context, and gives typed save and read calls over it. The
 * static get method builds each wrapper on its first request and then returns it again. Every
 * write opens its own editor and calls commit, so the value is stored before the call returns.
 * Reads fall back to a default the caller gives, or else to a fixed default for that type.
 */
package com.dorrovia.yuandu.utils;

import android.content.SharedPreferences;
import android.util.Log;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.config.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SharedPreferencesUtil {

    /**
     * Cache keyed by preference name; get is synchronized, so two threads asking for the same name
     * receive one wrapper.
     */
    private static Map<String, SharedPreferencesUtil> sInstance = new HashMap<>();

    public static synchronized SharedPreferencesUtil get(String preferenceName){
        SharedPreferencesUtil Instance = sInstance.get(preferenceName);
        if (Instance == null){
            Instance = new SharedPreferencesUtil(preferenceName);
            sInstance.put(preferenceName, Instance);
        }
        return Instance;
    }

    private SharedPreferences mStaticPreferences;

    /**
     * The constructor is public, so calling it directly skips the cache and creates a second
     * wrapper for the same file.
     */
    public SharedPreferencesUtil(String preferenceName) {
        mStaticPreferences = PreferenceUtil.getSharedPreferences(preferenceName, YdAppApplication.getContext());
    }

    public SharedPreferences getSharedPreferences(){
        return  mStaticPreferences;
    }

    public void saveString(String key, String value) {
        // A null value is written as an empty string, so reading the key afterwards returns ""
        // rather than the caller's default.
        if (value == null) {
            mStaticPreferences.edit().putString(key, "").commit();
        } else {
            mStaticPreferences.edit().putString(key, value).commit();
        }
    }

    /**
     * Only the first extra argument is used as the default; with none given, a missing key reads
     * as "".
     */
    public String getString(String key, String... defValue) {
        if (defValue != null && defValue.length > 0) {
            return mStaticPreferences.getString(key, defValue[0]);
        } else {
            return mStaticPreferences.getString(key, "");
        }
    }

    public void saveStringSet(String key, Set<String> value) {
        mStaticPreferences.edit().putStringSet(key, value).commit();
    }

    public Set<String> getStringSet(String key, Set<String> value) {
        return mStaticPreferences.getStringSet(key, value);
    }

    public void saveInt(String key, int value) {
        mStaticPreferences.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        if (mStaticPreferences != null) {
            return mStaticPreferences.getInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public synchronized void saveBoolean(String key, Boolean value) {
        mStaticPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Unlike getString, this does not check defValue for null; with no default a missing key reads
     * as false.
     */
    public Boolean getBoolean(String key, Boolean... defValue) {
        if (defValue.length > 0) {
            return mStaticPreferences.getBoolean(key, defValue[0]);
        }
        return mStaticPreferences.getBoolean(key, false);
    }

    /**
     * Any exception thrown while writing is caught and logged, so the caller gets no sign that the
     * write failed.
     */
    public void saveLong(String key, long value) {
        try {
            mStaticPreferences.edit().putLong(key, value).commit();
        } catch (Exception e)
        {
            Log.e("tell coder", e.getMessage());
        }
    }

    /**
     * With no default, a missing key reads as -1.
     */
    public long getLong(String key, Long... defValue) {
        if (defValue.length > 0) {
            return mStaticPreferences.getLong(key, defValue[0]);
        }
        return mStaticPreferences.getLong(key, -1L);
    }

    /**
     * Returns the map from SharedPreferences.getAll, which the platform says callers must not
     * modify.
     */
    public Map<String, ?> getAll() {
        return mStaticPreferences.getAll();
    }

    public void remove(String key){
        mStaticPreferences.edit().remove(key).commit();
    }

    public void clear(){
        mStaticPreferences.edit().clear().commit();
    }


}
