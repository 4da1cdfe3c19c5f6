package com.facebook;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): a signed-in user's profile.
 */
public class Profile {
    private final String mId;
    private final String mName;

    public Profile(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + mId + "/picture?width=" + width + "&height=" + height);
    }
}
