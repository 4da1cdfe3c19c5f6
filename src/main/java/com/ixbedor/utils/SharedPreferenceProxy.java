package com.ixbedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preference files that the statistics library and the app share. The app runs in one
 * process, so they are the plain private files.
 */
public class SharedPreferenceProxy {

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
