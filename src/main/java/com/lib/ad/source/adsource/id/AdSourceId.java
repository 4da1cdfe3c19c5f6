/*
 * Maps an ad position and an AdType to a unit id string, and is registered with ModuleContext by
 * AdModuleContext.init. It first picks the Admob or Facebook id table from the type, then calls
 * the table's getter for the position. Both tables are shared static instances with no fields of
 * their own, so one pair serves all calls.
 */
package com.lib.ad.source.adsource.id;

import com.lib.ad.source.adsource.AdPosition;
import com.zalvenex.adsource.adsource.AdType;
import com.zalvenex.adsource.adsource.id.IAdSourceId;

public class AdSourceId implements IAdSourceId {
    private static final AdmobSourceId sAdmobSourceId = new AdmobSourceId();
    private static final FbSourceId sFbSourceId = new FbSourceId();

    @Override
    public String getSourceId(int sourcePosition, AdType type) {
        // The type is resolved before the position is checked, so an unknown type throws even for
        // a valid position.
        AbsSourceId sourceId = getSource(type);

        if (sourcePosition == AdPosition.AD_POS_FEEL_LUCKY) {
            return sourceId.getIdFeelLucky();

        }else if (sourcePosition == AdPosition.AD_POS_ACTION_INFO) {
            return sourceId.getIdActionInfo();

        }else if (sourcePosition == AdPosition.AD_POS_SUBSTITUTE_FB_NATIVE) {
            // Position 3 uses the exercise-prepare getter, and position 17 below uses the step
            // getter, so slot names and getter names do not always match.
            return sourceId.getIdExercisePrepare();

        }else if (sourcePosition == AdPosition.AD_POS_START_BTN) {
            return sourceId.getIdExerciseDay();

        }else if (sourcePosition == AdPosition.AD_POS_PAUSE) {
            return sourceId.getIdExercisePause();
        }

        else if (sourcePosition == AdPosition.AD_POS_EXERCISE) {
            return sourceId.getIdExercise();

        }else if (sourcePosition == AdPosition.AD_POS_BREAK_REST) {
            return sourceId.getIdExerciseBreak();

        }else if (sourcePosition == AdPosition.AD_POS_FINISH) {
            return sourceId.getIdExerciseFinish();

        }else if (sourcePosition == AdPosition.AD_POS_EXERCISE_BACK_TO_MAIN) {
            return sourceId.getIdExerciseBackToMain();

        }else if (sourcePosition == AdPosition.AD_POS_SUBSTITUTE_INTERSTITIAL) {
            // Positions 9 and 10 both use getIdExerciseBackToMain, so they share one id.
            return sourceId.getIdExerciseBackToMain();

        }else if (sourcePosition == AdPosition.AD_POS_WATCH_YOUTUBE) {
            return sourceId.getIdWatchedYouTube();

        }
        else if (sourcePosition == AdPosition.AD_POS_SUBSTITUTE_BANNER) {
            return sourceId.getIdStep();

        }
        else if (sourcePosition == AdPosition.AD_POS_REMINDER) {
            return sourceId.getIdReminder();

        }
        else if (sourcePosition == AdPosition.AD_POS_WORKOUT_LIST) {
            return sourceId.getIdWorkoutList();

        }
        else if (sourcePosition == AdPosition.AD_POS_ENTER_APP_DIALOG) {
            return sourceId.getIdEnterAppDialog();

        }
        else if (sourcePosition == AdPosition.AD_POS_EXIT_APP_DIALOG) {
            return sourceId.getIdExitAppDialog();

        }else if (sourcePosition == AdPosition.AD_POS_DRAWER) {
            return sourceId.getIdDrawer();

        }else if (sourcePosition == AdPosition.AD_POS_SPECIAL_EXERCISE_BACK_TO_MAIN) {
            return sourceId.getIdSpecialExerciseBackToMain();

        }else if (sourcePosition == AdPosition.AD_POS_VOLCANO) {
            return sourceId.getIdVolcano();

        }

        else {
            // Any code without a branch ends here, including 11 to 15, 22, 26 to 30, 31 and 32.
            throw new IllegalArgumentException("unknown ad position: " + sourcePosition);
        }
    }

    /**
     * Admob is checked first, so a type for which both isAdmobType and isFbType are true resolves
     * to the Admob table.
     */
    private static AbsSourceId getSource(AdType type) {
        if (AdType.isAdmobType(type)) {
            return sAdmobSourceId;
        } else if (AdType.isFbType(type)) {
            return sFbSourceId;
        } else {
            throw new IllegalArgumentException("unknown AdType: " + type);
        }
    }
}
