/*
 * Debug logging gated by GlobalConst.DEBUG; otherwise messages are dropped. The one-argument d()
 * uses the tag "biz", and isD and isDEBUG return the same flag.
 */
package com.dorrovia.yuandu.adslibrary;

import android.util.Log;

import com.obbetix.base.GlobalConst;

public class YLog {
    public static boolean isD() {
        return GlobalConst.DEBUG;
    }

    public static void d(String tag, String msg) {
        if (GlobalConst.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        if (GlobalConst.DEBUG) {
            Log.d("biz", msg);
        }
    }
    public static boolean isDEBUG() {
        return GlobalConst.DEBUG;
    }
}
