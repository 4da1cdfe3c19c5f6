/*
 * Defines a content URI authority and call method names for preference access, and hands out
 * SharedPreferences through SharedPreferenceProxy.
 */
package com.ixbedor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

public class PreferenceUtil {
    public static final String AUTHORITY = "workout.preference";
    public static final String METHOD_EIDIT_VALUE = "method_edit";
    public static final String METHOD_QUERY_VALUE = "method_query_value";
    public static final String METHOD_QUERY_PID = "method_query_pid";
    public static final String METHOD_CONTAIN_KEY = "method_contain_key";
    public static final String KEY_VALUES = "key_result";
    public static final Uri URI = Uri.parse("content://" + AUTHORITY);

    public static SharedPreferences getSharedPreferences(String spFileName, Context context) {
        // The proxy takes the context first, the reverse of this method's parameter order.
        return SharedPreferenceProxy.getSharedPreferences(context,spFileName);
    }
}
