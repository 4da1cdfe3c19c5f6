/*
 * Schedules and cancels a one-shot wake-up alarm that starts a service with a given intent at an
 * absolute wall-clock time.
 */
package com.ixbedor.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NormalScheduleTask {
    public static final int SCHEDULE_REQUEST_CODE = 222;

    private Context mContext;

    public NormalScheduleTask(Context context) {
        mContext = context;
    }

    /**
     * @param updateInterval 延时时间 ms级别
     * @param intent
     * @param startTime      延时之前的起始时间
     */
    public void startScheduleDelayTime(Intent intent, long startTime, long updateInterval) {
        try {
            // Fixed request code with FLAG_UPDATE_CURRENT: a later call with a matching intent
            // updates the same PendingIntent's extras and replaces its alarm instead of adding a
            // second one.
            PendingIntent pintent = PendingIntent.getService(mContext, SCHEDULE_REQUEST_CODE,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // The trigger is startTime plus updateInterval, not now plus the interval; e.g.
            // startTime 1000 and interval 500 fires at 1500 ms since the epoch, at once if that
            // time has already passed.
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, startTime + updateInterval, pintent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels only when requestCode and intent match the scheduled alarm, so pass
     * SCHEDULE_REQUEST_CODE and an intent with the same action, component, data and categories.
     */
    public void cancelSchedule(Intent intent, int requestCode) {
        PendingIntent pintent = PendingIntent.getService(mContext, requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        mAlarmManager.cancel(pintent);
    }
}
