/*
 * Measures walking time as bursts of step events. stepChanged opens a burst on the first step and
 * re-arms a 5-second timeout on each later one. When the timeout fires, the burst closes, and its
 * length minus those 5 idle seconds, at least 1000 ms, is added to a running total.
 * getTotalMillisAndReset closes any open burst at the current time and returns the total, zeroing
 * it for the next period.
 */
package com.dorrovia.yuandu.steps;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.dorrovia.yuandu.adslibrary.YLog;

public class StepTimer {

    public static final long SECOND_IN_MILLIS = DateUtils.SECOND_IN_MILLIS;
    private static final long TIME_OUT_MILLIS = 5 * SECOND_IN_MILLIS;

    private Handler mTimeout = new Handler(Looper.getMainLooper());
    private long mTotalMillis;
    /**
     * -1 means no burst is open.
     */
    private long mStartMillis = -1;

    public void stepChanged(int steps) {

        if (mStartMillis == -1) {
            mStartMillis = System.currentTimeMillis();
        }

        // Each step pushes the timeout back, so a burst ends 5 seconds after its last step.
        mTimeout.removeCallbacksAndMessages(null);
        mTimeout.postDelayed(new Runnable() {
            @Override
            public void run() {
                setTotalTime(true);

                YLog.d("time out");
            }
        }, TIME_OUT_MILLIS);
    }

    private void setTotalTime(boolean timeOut) {

        if (mStartMillis == -1) {
            return;
        }

        long currMillis = System.currentTimeMillis();
        long diff = currMillis - mStartMillis;

        if (timeOut) {
            // For example, steps from 0 to 12 s time out at 17 s, giving 17000 - 5000 = 12000 ms.
            // A single step gives 0, which is raised to 1000.
            diff -= TIME_OUT_MILLIS;
        }
        /* at least 1000 millis */
        diff = Math.max(diff, 1000);
        mTotalMillis += diff;

        YLog.d("mTotalMillis: " + mTotalMillis);

        mStartMillis = -1;
    }

    public long getTotalMillisAndReset() {
        mTimeout.removeCallbacksAndMessages(null);
        // No idle time is deducted here, because the burst closes at call time rather than after 5
        // quiet seconds.
        setTotalTime(false);
        long millis = mTotalMillis;
        mTotalMillis = 0;
        return millis;
    }
}
