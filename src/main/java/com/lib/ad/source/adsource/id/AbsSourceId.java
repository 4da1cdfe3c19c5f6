/*
 * One id lookup per ad slot. Each subclass returns an id string or throws
 * UnsupportedOperationException where it has none. The methods are package-private, so only
 * classes in this package can call them.
 */
package com.lib.ad.source.adsource.id;

public abstract class AbsSourceId {
    abstract String getIdFeelLucky();
    abstract String getIdActionInfo();
    abstract String getIdExercisePrepare();
    abstract String getIdExerciseDay();
    abstract String getIdExercisePause();
    abstract String getIdExercise();
    abstract String getIdExerciseBreak();
    abstract String getIdExerciseFinish();
    abstract String getIdExerciseBackToMain();
    abstract String getIdExerciseFinishBackToMain();
    abstract String getIdWatchedYouTube();
    abstract String getIdStep();

    abstract String getIdReminder();

    abstract String getIdWorkoutList();

    abstract String getIdDrawer();

    abstract String getIdSpecialExerciseBackToMain();

    abstract String getIdEnterAppDialog();

    abstract String getIdExitAppDialog();

    abstract String getIdVolcano();

}
