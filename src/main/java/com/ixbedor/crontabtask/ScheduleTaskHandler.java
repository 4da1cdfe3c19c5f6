/*
 * Runs periodic upload work as a chain of one-shot wake-up alarms that deliver broadcasts back to
 * an inner receiver, which the constructor registers. Each armed alarm's PendingIntent is kept in
 * a map keyed by its action. Re-arming an action first cancels the alarm tracked for it, so the
 * map holds at most one entry per action. When the daily-active alarm fires, the handler compares
 * the last upload time in a private preferences file against eight hours. It uploads if that much
 * time has passed, then arms the next alarm for whatever time remains. cancel() removes every
 * tracked alarm and the receiver, so nothing should be scheduled after it.
 */
package com.ixbedor.crontabtask;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ixbedor.YdUploadManager;

import java.util.HashMap;

public final class ScheduleTaskHandler {
    private Context mContext;
    private AlarmManager mAlarmManager;
    /**
     * Maps each action to the PendingIntent of its currently armed alarm so it can be cancelled
     * later; entries are replaced on re-arm and removed on cancel.
     */
    private final HashMap<String, PendingIntent> mPendingHashMap = new HashMap<String, PendingIntent>(2);
    /**
     * Read once from preferences in the constructor with a default of true; it decides whether the
     * one-hour alarm is armed and is what isUploadNow() reports.
     */
    private boolean mIsNowUpload;

    private TaskReceiver mReceiver;

    private static final String SP_FILE_NAME = "statistics_sp";
    private static final String SP_UPLOAD_NOW_KEY = "sp_upload_now_key";
    private static final String SP_UPLOAD_FAIL_KEY = "sp_upload_fail_key";
    private static final String SP_UPLOAD_BASIC_KEY = "sp_upload_basic_key";
    /**
     * These keys hold epoch-millisecond times of the last basic and daily-active runs; a missing
     * key reads as 0, which the timing checks treat as never run.
     */
    private static final String SP_UPLOAD_ACTIVE = "sp_upload_daily_active";

    private static final long UPDATE_8_HOURS_INTERVAL = AlarmManager.INTERVAL_HOUR * 8;
    private static final long UPDATE_1_HOURS_INTERVAL = AlarmManager.INTERVAL_HOUR;
    /**
     * Fifteen seconds, the first delay for the basic and daily-active alarms after construction.
     */
    private static final long AUTO_CHECK_DELAY = 1000 * 15;


    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;

                default:
                    break;
            }
        }
    };

    public ScheduleTaskHandler(Context context) {
        this.mContext = context;
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IConstantAction.ACTION_UPLOAD_BASIC_STATIC);
        intentFilter.addAction(IConstantAction.ACTION_UPLOAD_ONE_HOURE);
        intentFilter.addAction(IConstantAction.ACTION_UPLOAD_DAILY_ACTIVE);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        mReceiver = new TaskReceiver();
        // The receiver is registered before any alarm is armed below, and it stays registered
        // until cancel().
        this.mContext.registerReceiver(mReceiver, intentFilter);
        SharedPreferences sp = getDefaultSharedPreference(context);
        // With nothing stored the default is true, so a fresh install arms the one-hour alarm.
        mIsNowUpload = sp.getBoolean(SP_UPLOAD_NOW_KEY, true);
        if (mIsNowUpload) {
            startAlarmTask(UPDATE_1_HOURS_INTERVAL, IConstantAction.ACTION_UPLOAD_ONE_HOURE);
        }
        // Both alarms fire 15 seconds from now; only the daily-active one leads to work in the
        // receiver, which then re-arms itself.
        startAlarmTask(AUTO_CHECK_DELAY, IConstantAction.ACTION_UPLOAD_BASIC_STATIC);
        startAlarmTask(AUTO_CHECK_DELAY, IConstantAction.ACTION_UPLOAD_DAILY_ACTIVE);
    }

    /**
     * Arms one RTC_WAKEUP alarm at now plus updateInterval that broadcasts action; a flags value
     * of -1 leaves the intent flags unset. Any exception is printed and the alarm is left unarmed.
     */
    private void startAlarmTask(long updateInterval, String action, int flags) {
        try {
            // Drops the alarm already tracked for this action, so the map never keeps a stale
            // PendingIntent.
            cancelPendingIntent(action);
            long now = System.currentTimeMillis();
            long nextCheckTime = now + updateInterval;
            Intent intent = new Intent(action);
            if (flags != -1) {
                intent.setFlags(flags);
            }
            // Request code 0 is shared by all actions; the PendingIntents still differ because
            // their intents carry different actions.
            PendingIntent pintent = PendingIntent.getBroadcast(mContext, 0,
                    intent, 0);
            // Also cancels any alarm set with an equal PendingIntent that the map does not track.
            mAlarmManager.cancel(pintent);
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, nextCheckTime, pintent);
            mPendingHashMap.put(action, pintent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SharedPreferences getDefaultSharedPreference(Context context) {
        return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @param updateInterval 距离触发的延迟时间
     * @param action         action
     */
    private void startAlarmTask(long updateInterval, String action) {
        try {
            startAlarmTask(updateInterval, action, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels every tracked alarm, empties the map and unregisters the receiver; unregistering a
     * receiver that is no longer registered throws, so call this once per instance.
     */
    public synchronized void cancel() {
        for (PendingIntent pendingIntent : mPendingHashMap.values()) {
            mAlarmManager.cancel(pendingIntent);
        }
        mPendingHashMap.clear();
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * Returns quietly when the action has no tracked alarm; exceptions while cancelling are
     * swallowed, and the map entry is removed only after the cancel call succeeds.
     */
    public synchronized void cancelPendingIntent(String action) {
        if (mPendingHashMap == null || mAlarmManager == null || null == mPendingHashMap.get(action))
            return;
        try {
            mAlarmManager.cancel(mPendingHashMap.get(action));
            mPendingHashMap.remove(action);
        } catch (Exception e) {
        }
    }

    private class TaskReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = null;
            try {
                action = intent.getAction();

                Log.i("TaskReceiver", "action = " + action);

                // 只有日活动作会触发上传，其余动作不做处理
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                } else if (action.equals(IConstantAction.ACTION_UPLOAD_BASIC_STATIC)) {
                } else if (action.equals(IConstantAction.ACTION_UPLOAD_ONE_HOURE)) {
                } else if (action.equals(IConstantAction.ACTION_UPLOAD_DAILY_ACTIVE)) {
                    Log.i("TaskReceiver", "uploadActiveUserData");
                    uploadActiveUserData(context);
                }
            } catch (Exception e) {
                Log.i("statistics", "TaskReceiver onReceive err, action = " + action);
                e.printStackTrace();
            }
        }
    }

    /**
     * Reruns the basic-info step only when the failure flag is set, clearing it first so that a
     * single call retries at most once.
     */
    private void uploadStaticWhileFail() {
        SharedPreferences sp = getDefaultSharedPreference(mContext);
        if (sp.getBoolean(SP_UPLOAD_FAIL_KEY, false)) {
            sp.edit().putBoolean(SP_UPLOAD_FAIL_KEY, false).commit();
            doUploadBasicInfo();
        }
    }

    /*每8小时调度一次基础数据任务*/
    private void doUploadBasicInfo() {
        SharedPreferences sp = getDefaultSharedPreference(mContext);
        sp.edit().putBoolean(SP_UPLOAD_FAIL_KEY, true).commit();
        long now = System.currentTimeMillis();
        long last = getLastTimeByName(SP_UPLOAD_BASIC_KEY);
        long delta = now - last;
        long delay = UPDATE_8_HOURS_INTERVAL;
        // Due when never run, when eight hours or more have passed, or when the stored time is not
        // in the past (delta <= 0, as after the clock is set back).
        if (last == 0 || delta >= UPDATE_8_HOURS_INTERVAL || delta <= 0) {
            setLastTimeByName(SP_UPLOAD_BASIC_KEY, now);
        } else {
            delay = UPDATE_8_HOURS_INTERVAL - delta;
        }
        startAlarmTask(delay, IConstantAction.ACTION_UPLOAD_BASIC_STATIC);
    }

    /**
     * Uploads at most once per eight hours and re-arms itself on every normal return. For example,
     * if the last upload was 3 hours ago, delta is 3 h, nothing is uploaded, and the next alarm is
     * set 5 h out.
     */
    private void uploadActiveUserData(Context context) {
        Log.d("TaskReceiver", "uploadActiveUserData");
        long delay = UPDATE_8_HOURS_INTERVAL;
        long now = System.currentTimeMillis();
        long last = getLastTimeByName(SP_UPLOAD_ACTIVE);
        long delta = now - last;
        if (last == 0 || delta >= UPDATE_8_HOURS_INTERVAL || delta <= 0) {
            Log.d("TaskReceiver", "YdUploadManager.uploadUserDailyActive()");
            YdUploadManager.uploadUserDailyActive(context);
            // The time is saved only after the upload call returns; if that call throws, the
            // receiver's catch logs it, no time is saved and no alarm is re-armed.
            setLastTimeByName(SP_UPLOAD_ACTIVE, now);
        } else {
            delay = UPDATE_8_HOURS_INTERVAL - delta;
        }
        startAlarmTask(delay, IConstantAction.ACTION_UPLOAD_DAILY_ACTIVE);
    }

    /**
     * Returns 0 when the key is missing.
     */
    private long getLastTimeByName(String name) {
        SharedPreferences sp = getDefaultSharedPreference(mContext);
        long last = 0;
        if (sp != null) {
            last = sp.getLong(name, 0);
        }
        return last;
    }

    /**
     * commit() writes synchronously on the calling thread, so the time is stored before the alarm
     * is re-armed.
     */
    private void setLastTimeByName(String name, long time) {
        SharedPreferences sp = getDefaultSharedPreference(mContext);
        if (sp != null) {
            sp.edit().putLong(name, time).commit();
        }
    }

    public boolean isUploadNow() {
        return mIsNowUpload;
    }
}
