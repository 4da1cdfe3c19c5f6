/*
 * Constants for day and library counts, the workout music file name and its download URL, and
 * Google Play link prefixes.
 */
package com.obbetix.base;

public class GlobalConst {
    public static boolean DEBUG;
    public static final int DAY_COUNT = 30;
    public static final int LIBRARY_COUNT = 8;

    public static final String EXERCISE_BGM_NAME = "workout_bgm.mp3";
    public static final String EXERCISE_BGM_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/music%2Fworkout_bgm.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN";

    /**
     * An application id is appended to either prefix to form a store link.
     */
    public static final String GOOGLE_PLAY_PREFIX = "https://play.google.com/store/apps/details?id=";
    public static final String GOOGLE_PLAY_APP_PREFIX = "market://details?id=";

}
