package com.facebook;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): as nobody signs in, the
 * token never changes.
 */
public abstract class AccessTokenTracker {

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void stopTracking() {
    }
}
