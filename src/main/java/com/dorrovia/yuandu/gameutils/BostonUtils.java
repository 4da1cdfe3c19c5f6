package com.dorrovia.yuandu.gameutils;

import com.dorrovia.yuandu.utils.SharedPreferencesUtil;

/**
 * Feature switches, times and show counts, kept in the default preference file.
 */
public class BostonUtils {

    private static SharedPreferencesUtil getPreferences() {
        return SharedPreferencesUtil.get(WorkConstants.DEFAULT_SHAREPREFERENCES_FILE);
    }

    public static void save(String key, String value) {
        getPreferences().saveString(key, value);
    }

    public static void save(String key, long value) {
        getPreferences().saveLong(key, value);
    }

    public static void save(String key, boolean value) {
        getPreferences().saveBoolean(key, value);
    }

    /**
     * A switch that was never saved counts as on.
     */
    public static boolean isOn(String key) {
        return getPreferences().getBoolean(key, true);
    }

    public static int getShows(String key) {
        return (int) getPreferences().getLong(key, 0L);
    }
}
