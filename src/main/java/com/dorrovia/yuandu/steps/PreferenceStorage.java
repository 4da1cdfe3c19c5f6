/*
 * Opens the app-private SharedPreferences file used by the step code, through the context that
 * YdAppApplication provides.
 */
package com.dorrovia.yuandu.steps;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrovia.yuandu.YdAppApplication;

public class PreferenceStorage {
    private static final String GLOBAL_SP_FILE_NAME = "global_sdk_sp";

    public static SharedPreferences getGlobalSp() {
        return YdAppApplication.getContext()
                .getSharedPreferences(GLOBAL_SP_FILE_NAME, Context.MODE_PRIVATE);
    }
}
