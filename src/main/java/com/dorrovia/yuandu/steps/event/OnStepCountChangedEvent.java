/*
 * Carries a step count and its timestamp; the constructor divides the timestamp by one million,
 * turning nanoseconds into milliseconds.
 */
package com.dorrovia.yuandu.steps.event;

public class OnStepCountChangedEvent {

    private int mStepCount;
    private long mStepTimeStamp;

    public OnStepCountChangedEvent(int stepCount, long timestamp) {
        mStepCount = stepCount;
        mStepTimeStamp = (long) (timestamp / Math.pow(10, 6));
    }

    public int getStepCount() {
        return mStepCount;
    }

    public long getStepTimeStamp() {
        return mStepTimeStamp;
    }
}
