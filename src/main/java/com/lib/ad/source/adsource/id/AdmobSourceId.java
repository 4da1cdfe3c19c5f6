/*
 * Admob id table. With ModuleContext's debug flag on, each getter that returns an id gives one of
 * the TEST_ constants, matched by format to the slot: interstitial or banner. With debug off, most
 * getters return an empty string, and only the pause and exit-dialog getters return fixed ids. The
 * volcano getter picks randomly between those two ids. Four slots have no Admob id and throw
 * UnsupportedOperationException in either mode: positions 3, 7, 8 and 19 through AdSourceId.
 */
package com.lib.ad.source.adsource.id;

import com.zalvenex.adsource.ModuleContext;

import java.util.Random;

public class AdmobSourceId extends AbsSourceId {
    private static final String TEST_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    private static final String TEST_BANNER = "ca-app-pub-3940256099942544/6300978111";
    private static final String TEST_NATIVE_ADVANCED = "ca-app-pub-3940256099942544/2247696110";
    private static final String TEST_REWARDED_VIDEO = "ca-app-pub-3940256099942544/5224354917";
    private static final String TEST_NATIVE_ADVANCED_VIDEO = "ca-app-pub-3940256099942544/1044960115";
    private static final String TEST_INTERSTITIAL_VIDEO = "ca-app-pub-3940256099942544/8691691433";

    /**
     * Reads the flag afresh on each call, so a later ModuleContext.init with a different debug
     * value changes the ids returned.
     */
    private boolean isDebug(){
        return ModuleContext.isDebug();
    }

    @Override
    String getIdFeelLucky() {
        return isDebug() ? TEST_INTERSTITIAL : "";
    }

    @Override
    String getIdActionInfo() {
        return isDebug() ? TEST_BANNER : "";
    }

    @Override
    String getIdExercisePrepare() {
        throw new UnsupportedOperationException("No admob id for exercise prepare");
    }

    @Override
    String getIdExerciseDay() {
        return isDebug() ? TEST_BANNER : "";
    }

    @Override
    String getIdExercisePause() {
        return isDebug() ? TEST_BANNER : "<ADMOB_PAUSE_AD_UNIT_ID>";
    }

    @Override
    String getIdExercise() {
        return isDebug() ? TEST_BANNER : "";
    }

    @Override
    String getIdExerciseBreak() {
        throw new UnsupportedOperationException("No admob id for exercise break");
    }

    @Override
    String getIdExerciseFinish() {
        throw new UnsupportedOperationException("No admob id for exercise finish");
    }

    @Override
    String getIdExerciseBackToMain() {
        return isDebug() ? TEST_INTERSTITIAL : "";
    }

    @Override
    String getIdExerciseFinishBackToMain() {
        return isDebug() ? TEST_INTERSTITIAL : "";
    }

    @Override
    String getIdWatchedYouTube() {
        return isDebug() ? TEST_INTERSTITIAL : "";
    }

    @Override
    String getIdStep() {
        return isDebug() ? TEST_BANNER : "";
    }

    @Override
    String getIdReminder() {
        return isDebug() ? TEST_BANNER : "";
    }

    @Override
    String getIdWorkoutList()
    {
        throw new UnsupportedOperationException("No admob id for workout list");
    }

    @Override
    String getIdDrawer() {
       return isDebug() ? TEST_INTERSTITIAL : "";
    }

    @Override
    String getIdSpecialExerciseBackToMain() {
        return isDebug() ? TEST_INTERSTITIAL : "";
    }

    @Override
    String getIdEnterAppDialog() {
        return isDebug() ? TEST_BANNER : "";
    }

    @Override
    String getIdExitAppDialog() {
        return isDebug() ? TEST_BANNER : "<ADMOB_EXIT_DIALOG_AD_UNIT_ID>";
    }

    /**
     * Release path: nextInt(10) gives 0 to 9, the % 10 leaves it unchanged, and +1 gives 1 to 10.
     * Values 1 to 6, about 60 percent, return the pause id, and 7 to 10 return the exit-dialog id.
     * A new Random is created on each call.
     */
    @Override
    String getIdVolcano() {
        if (!isDebug()){
            Random random = new Random();
            int ad = random.nextInt(10) % 10 + 1;
            //[1, 6]
            if (ad > 0 && ad <= 6) {
                return getIdExercisePause();
            }
            //[7, 10]
            else{
                return getIdExitAppDialog();
            }
        }else {
            // In debug mode this returns a banner id without drawing a random number.
            return TEST_BANNER;
        }
    }


}
