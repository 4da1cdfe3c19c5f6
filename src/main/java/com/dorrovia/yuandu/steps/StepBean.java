/*
 * Holds one day's record: the day index as StepManager derives it from TimeUtil.dayFrom1970, the
 * step count and the walking time in milliseconds.
 */
package com.dorrovia.yuandu.steps;

public class StepBean {

  private long mDate;
  private int mSteps;
  private long mTime;

  private boolean mEmpty;

  public StepBean(long date, int steps, long time) {
    mDate = date;
    mSteps = steps;
    mTime = time;
  }

  public long getDate() {
    return mDate;
  }

  public int getSteps() {
    return mSteps;
  }

  public long getTime() {
    return mTime;
  }

  @Override
  public String toString() {
    return "[StepBean] (date: " + mDate +
        " steps: " + mSteps +
        " time: " + mTime + ")";
  }
}
