/*
 * Runs a periodic upload check on the IntentService worker thread. Each handled intent compares a
 * time stored in the default SharedPreferences with the clock. When that time has passed, it
 * uploads through UploadTools and moves the stored time eight hours ahead. It then asks
 * NormalScheduleTask to deliver another intent to this service one hour later. The stored value is
 * the next due time, so the hourly wake-ups lead to at most one upload per eight hours.
 */
package com.ixbedor;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixbedor.collect.UploadTools;
import com.ixbedor.task.NormalScheduleTask;

public class NormalScheduleService extends IntentService {

    public NormalScheduleService() {
        super(NormalScheduleService.class.getSimpleName());
    }

    public static void startScheduleService(Context context) {
        context.startService(new Intent(context, NormalScheduleService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long now = System.currentTimeMillis();
        // Reads 0 when nothing has been stored yet, so the first run always uploads. Example: now
        // 1,000 ms and stored 0 gives an upload and a new target of 28,801,000.
        long target8hourTime = getTargetTime8Hour();
        // 8小时执行一次的任务
        if (target8hourTime < now) {
            // 执行8小时任务
            uploadStaticProtocol();
            // Stamped with the same now that was compared, after the upload call returns. The
            // hourly reschedule below runs whether or not this branch was taken.
            setTargetTime8Hour(now);
        }
        // 一小时后再次调度
        new NormalScheduleTask(getApplicationContext()).startScheduleDelayTime(
                new Intent(this, NormalScheduleService.class), now,
                StatConstants.TIME_1_HOUR);
    }



    private void uploadStaticProtocol() {
        UploadTools.uploadData8Hours(getApplicationContext());
    }

    /**
     * set target time of 8 hours
     *
     * @param targetTime
     */
    private void setTargetTime8Hour(long targetTime) {
        SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        if (pre != null) {
            // Stores targetTime plus eight hours, not targetTime itself. apply queues the disk
            // write in the background, so this thread does not wait for it.
            pre.edit()
                    .putLong(StatConstants.TARGET_TIME_8_HOUR,
                            targetTime + StatConstants.TIME_8_HOUR).apply();
        }
    }

    private long getTargetTime8Hour() {
        long time = 0L;
        SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        if (pre != null) {
            time = pre.getLong(StatConstants.TARGET_TIME_8_HOUR, 0L);
        }
        return time;
    }

    private void setTargetTime1Hour(long targetTime) {
        SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        if (pre != null) {
            pre.edit()
                    .putLong(StatConstants.TARGET_TIME_1_HOUR,
                            targetTime + StatConstants.TIME_1_HOUR).apply();
        }
    }

    private long getTargetTime1Hour() {
        long time = 0L;
        SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        if (pre != null) {
            time = pre.getLong(StatConstants.TARGET_TIME_1_HOUR, 0L);
        }
        return time;
    }
}
