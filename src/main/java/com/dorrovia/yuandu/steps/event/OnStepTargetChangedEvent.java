/*
 * Immutable event that carries a single integer step target.
 */
package com.dorrovia.yuandu.steps.event;

public class OnStepTargetChangedEvent {

    private int mTarget;

    public OnStepTargetChangedEvent(int target) {
        mTarget = target;
    }

    public int getTarget() {
        return mTarget;
    }
}
