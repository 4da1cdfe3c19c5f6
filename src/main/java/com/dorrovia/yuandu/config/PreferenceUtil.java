package com.dorrovia.yuandu.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixbedor.utils.SharedPreferenceProxy;

public class PreferenceUtil {

    public static final String AUTHORITY = "workout.preference";

    /**
     * The suffix selects the preferences returned by SharedPreferenceProxy.
     */
    public static SharedPreferences getSharedPreferences(String suffix, Context context) {
        SharedPreferences sharedPreferences = SharedPreferenceProxy.getSharedPreferences(context, suffix);
        return sharedPreferences;
    }

}
