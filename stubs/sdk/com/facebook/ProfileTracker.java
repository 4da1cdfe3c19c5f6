package com.facebook;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): as nobody signs in, the
 * profile never changes.
 */
public abstract class ProfileTracker {

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
    }
}
