package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics (a crash reporting service, not rebuilt here): a reported throwable goes
 * to the log.
 */
public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
