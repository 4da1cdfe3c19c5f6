/*
 * Long-running service built on AbsWorkService that passes every start command to a
 * WorkoutServiceDispatcher and returns START_STICKY. Intents carry an integer entry extra naming
 * their source. While created, it is registered on the default EventBus. On time-change and screen
 * events it starts itself again with the matching entry code, which delivers another
 * onStartCommand. Its work hooks do nothing, report work as running and never ask the service to
 * stop.
 */
package com.obtevel.hellodaemon.service;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.obbetix.base.receiver.event.ScreenOnEvent;
import com.obbetix.base.receiver.event.TimeChangedEvent;
import com.obtevel.hellodaemon.AbsWorkService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeepAliveService extends AbsWorkService {

    /**
     * Key of the int extra set by getEntryIntent; its values are the ENTRY_* codes below.
     */
    private static final String ENTRY = "entry";
    public static final int ENTRY_MAIN = 0;
    public static final int ENTRY_ALARM = 1;
    public static final int ENTRY_SCREEN_OFF = 2;
    public static final int ENTRY_TIME_CHANGE = 3;
    public static final int ENTRY_DISPATCHER = 4;

    private AlarmManager mAlarmManager;
    private WorkoutServiceDispatcher mWorkoutServiceDispatcher;


    public static Intent getEntryIntent(Context context, int entry) {
        Intent intent = new Intent(context, KeepAliveService.class);
        intent.putExtra(ENTRY, entry);
        return intent;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must stay paired with the unregister in onDestroy, or the bus keeps delivering to the
        // destroyed service.
        EventBus.getDefault().register(this);
        mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mWorkoutServiceDispatcher = new WorkoutServiceDispatcher();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(TimeChangedEvent event) {
        if (enableDaemon()) {
            startService(getEntryIntent(getApplicationContext(), ENTRY_TIME_CHANGE));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenOnOff(ScreenOnEvent event) {
        if (enableDaemon()) {
            startService(getEntryIntent(getApplicationContext(), ENTRY_SCREEN_OFF));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (mWorkoutServiceDispatcher != null) {
            mWorkoutServiceDispatcher.onStartCommand(this, intent);
        }
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which then reaches the dispatcher.
        return START_STICKY;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return true;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {

    }

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return false;
    }

    /**
     * Constant true, so both event handlers always restart the service.
     */
    public static boolean enableDaemon() {
        return true;
    }
}
