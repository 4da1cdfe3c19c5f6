package com.dorrovia.yuandu.gameutils;

import android.app.Activity;

/**
 * A small screen shown over whatever the user was doing.
 */
public class FootballView extends Activity {

    /**
     * Closes the screen when finish is true.
     */
    public static void disableSoundEffect(Activity activity, boolean finish) {
        if (activity != null && finish) {
            activity.finish();
        }
    }
}
