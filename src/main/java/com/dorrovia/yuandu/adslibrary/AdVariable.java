package com.dorrovia.yuandu.adslibrary;

import com.lib.ad.source.adsource.AdPosition;

/**
 * The app's ad positions, each with its own settings in remote config.
 */
public class AdVariable {
    public static final Integer[] sAdPositionArray = {
            AdPosition.AD_POS_FEEL_LUCKY, AdPosition.AD_POS_ACTION_INFO, AdPosition.AD_POS_SUBSTITUTE_FB_NATIVE,
            AdPosition.AD_POS_START_BTN, AdPosition.AD_POS_PAUSE, AdPosition.AD_POS_EXERCISE,
            AdPosition.AD_POS_BREAK_REST, AdPosition.AD_POS_FINISH, AdPosition.AD_POS_EXERCISE_BACK_TO_MAIN,
            AdPosition.AD_POS_SUBSTITUTE_INTERSTITIAL, AdPosition.AD_POS_WATCH_YOUTUBE,
            AdPosition.AD_POS_SUBSTITUTE_BANNER, AdPosition.AD_POS_REMINDER, AdPosition.AD_POS_WORKOUT_LIST,
            AdPosition.AD_POS_ENTER_APP_DIALOG, AdPosition.AD_POS_EXIT_APP_DIALOG, AdPosition.AD_POS_DRAWER,
            AdPosition.AD_POS_SPECIAL_EXERCISE_BACK_TO_MAIN, AdPosition.AD_POS_VOLCANO,
            AdPosition.AD_POS_WebAC, AdPosition.AD_POS_WebAC2};
}
