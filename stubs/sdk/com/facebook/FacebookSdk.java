package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (a sign-in and share service, not rebuilt here).
 */
public class FacebookSdk {
    private static Context sContext;

    public static void sdkInitialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return sContext != null;
    }
}
