/*
 * Carries an enable flag. getEvent returns one of two shared instances, but the public constructor
 * allows other instances, so compare events with isEnable rather than by identity.
 */
package com.dorrovia.yuandu.steps.event;

public class OnStepNotificationEnableEvent {
    public static final OnStepNotificationEnableEvent ENABLE = new OnStepNotificationEnableEvent(true);
    public static final OnStepNotificationEnableEvent DISABLE = new OnStepNotificationEnableEvent(false);

    public OnStepNotificationEnableEvent(boolean enable) {
        mEnable = enable;
    }

    private boolean mEnable;

    public boolean isEnable() {
        return mEnable;
    }

    public static OnStepNotificationEnableEvent getEvent(boolean enable) {
        return enable ? ENABLE : DISABLE;
    }

}
