package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase (not served here): the app's Firebase settings, which the replacement
 * does not need.
 */
public final class FirebaseOptions {

    public static FirebaseOptions fromResource(Context context) {
        return new FirebaseOptions();
    }
}
