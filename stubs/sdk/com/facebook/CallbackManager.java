package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK (a sign-in and share service, not rebuilt here). The stand-in's
 * dialogs answer their callbacks at once, so no activity result is left for it to take.
 */
public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
