/*
 * Debug logging gated by two separate switches: the build's debug flag for tagged calls, and a
 * runtime flag that is off by default for calls under the biz tag.
 */
package com.ixbedor.utils;

import android.util.Log;

import com.ixbedor.BuildConfig;

public class Llog {
    public static boolean DEBUG = BuildConfig.DEBUG;
    public static boolean isDebug = false;

    public static boolean isD(){
        return DEBUG;
    }

    public static void d(String tag, String log) {
        if (DEBUG) {
            Log.d(tag, log);
        }
    }

    public static void d(String log) {
        if (isDebug) {
            Log.d("biz", log);
        }
    }

    /**
     * isD reports the build flag, while this reports the runtime flag.
     */
    public static boolean isDEBUG() {
        return isDebug;
    }
}
