/*
 * Facebook id table that has no real unit ids. Fourteen getters return an empty string. Five throw
 * UnsupportedOperationException: feel lucky, exercise pause, enter dialog, exit dialog and
 * volcano. Through AdSourceId, a Facebook-type request for position 1, 5, 20, 21 or 25 therefore
 * throws, and every other mapped position gets "".
 */
package com.lib.ad.source.adsource.id;

public class FbSourceId extends AbsSourceId {

    @Override
    String getIdFeelLucky() {
        throw  new UnsupportedOperationException("No fb id for feel lucky");
    }

    @Override
    String getIdActionInfo() {
        return "";
    }

    @Override
    String getIdExercisePrepare() {
        return "";
    }

    @Override
    String getIdExerciseDay() {
        return "";
    }

    @Override
    String getIdExercisePause() {
        throw  new UnsupportedOperationException("No fb id for exercise pause");
    }

    @Override
    String getIdExercise() {
        return "";
    }

    @Override
    String getIdExerciseBreak() {
        return "";
    }

    @Override
    String getIdExerciseFinish() {
        return "";
    }

    @Override
    String getIdExerciseBackToMain() {
        return "";
    }

    @Override
    String getIdExerciseFinishBackToMain() {
        return "";
    }

    @Override
    String getIdWatchedYouTube() {
        return "";
    }

    @Override
    String getIdStep() {
        return "";
    }

    @Override
    String getIdReminder() {
        return "";
    }

    @Override
    String getIdWorkoutList() {
        return "";
    }

    @Override
    String getIdDrawer() {
        return "";
    }

    @Override
    String getIdSpecialExerciseBackToMain() {
       return "";
    }

    /**
     * Enter and exit dialog share the volcano getter's exception text, so the message alone does
     * not show which slot failed.
     */
    @Override
    String getIdEnterAppDialog() {
        throw new UnsupportedOperationException("No fb id for volcano");
    }

    @Override
    String getIdExitAppDialog() {
        throw new UnsupportedOperationException("No fb id for volcano");
    }

    @Override
    String getIdVolcano() {
        throw new UnsupportedOperationException("No fb id for volcano");
    }





}
