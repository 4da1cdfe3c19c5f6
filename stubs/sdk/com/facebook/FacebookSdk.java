package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (a sign-in and share service, not rebuilt here): nothing to set up.
 */
public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
