/*
 * Reads the platform API level once, at class load, into three flags for levels 20, 21 and 22.
 */
package com.ixbedor.utiltool;

import android.os.Build;

/**
 * Platform levels the device runs at.
 */
public class SystemMachine {
    public static final boolean HAS_SDK_KITKAT_WATCH = Build.VERSION.SDK_INT >= 20;
    public static final boolean HAS_SDK_LOLLIPOP = Build.VERSION.SDK_INT >= 21;
    public static final boolean HAS_SDK_5_1_1 = Build.VERSION.SDK_INT >= 22;
}
