/*
 * Static checks of the device's API level against fixed thresholds, each true at or above its
 * level.
 */
package com.obtevel.hellodaemon.utils;

import android.os.Build;

public class SdkUtil {

    /**
     * @return >= {@link Build.VERSION_CODES#KITKAT}
     */
    public static boolean atLeast19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Android 8.0
     * @return >= {@link Build.VERSION_CODES#O}
     */
    public static boolean atLeast26() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

}
