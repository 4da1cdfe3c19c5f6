package com.facebook;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): nobody is signed in.
 */
public class AccessToken {

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
