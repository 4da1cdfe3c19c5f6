/*
 * Checks the statistics library's start-up in a single test. The started NormalScheduleService
 * must upload a protocol 19 row and schedule its next run about one hour later. Cancelling with
 * the same intent and request code removes that alarm. Firing the daily alarm must send another 19
 * row. An operation row queued while there is no Wi-Fi must be sent after a connectivity broadcast
 * reports Wi-Fi connected. Alarms are found in the shadow AlarmManager by the saved intent of
 * their PendingIntent.
 */
package com.ixbedor;

import static com.ixbedor.StatisticsTest.app;
import static com.ixbedor.StatisticsTest.isQueued;
import static com.ixbedor.StatisticsTest.received;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdano.games.moves.stackball.AppTestSupport;
import com.ixbedor.collect.bean.UploadOperationBean;
import com.ixbedor.task.NormalScheduleTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The library's start, which registers its alarms and network receiver once per process.
 */
public class StatisticsStartTest extends AppTestSupport {

    /**
     * Returns the first scheduled alarm whose saved intent matches, or null if none does. A
     * non-null action is matched against the intent's action; otherwise the intent's component
     * class must be service. For example, alarmFor(null, NormalScheduleService.class) finds the
     * service's repeat alarm.
     */
    private static ShadowAlarmManager.ScheduledAlarm alarmFor(String action, Class<?> service) {
        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (action != null ? action.equals(intent.getAction())
                    : intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void startSchedulesTheUploads() {
        Intent started = null;
        // If the service was started more than once, the loop keeps the last such intent.
        for (Intent intent : shadowOf(app()).getAllStartedServices()) {
            if (intent.getComponent().getClassName().equals(NormalScheduleService.class.getName())) {
                started = intent;
            }
        }
        assertTrue("the start asks for the schedule service", started != null);

        long before = System.currentTimeMillis();
        // The current row count is taken before the service runs, so only rows it sends make the
        // count grow.
        int sent = server.rows(19).size();
        // Builds the service with the intent the app started it with, then calls onCreate and
        // onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(NormalScheduleService.class, started).create().startCommand(0, 1);

        await(() -> server.rows(19).size() > sent);
        await(() -> alarmFor(null, NormalScheduleService.class) != null);
        long trigger = alarmFor(null, NormalScheduleService.class).triggerAtTime;
        // The next run must fall between one hour after the time taken before the start and one
        // minute later than that.
        assertTrue(trigger >= before + StatConstants.TIME_1_HOUR && trigger < before + StatConstants.TIME_1_HOUR + 60_000);
        // The cancel builds a matching PendingIntent from the same intent and request code, which
        // is what lets it find and remove the scheduled alarm.
        new NormalScheduleTask(app()).cancelSchedule(new Intent(app(), NormalScheduleService.class), NormalScheduleTask.SCHEDULE_REQUEST_CODE);
        assertTrue(alarmFor(null, NormalScheduleService.class) == null);

        ShadowAlarmManager.ScheduledAlarm daily = alarmFor("daily_library_active", null);
        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        int dailySent = server.rows(19).size();
        // Firing the alarm delivers its PendingIntent as if the alarm time had come.
        shadowOf(alarmManager).fireAlarm(daily);
        await(() -> server.rows(19).size() > dailySent);

        YdUploadTools.statOperaClick(app(), new UploadOperationBean(app(), "visit", "offline_op", 3));
        // The operation row waits in the upload table rather than being sent.
        await(() -> isQueued(101, "||offline_op||"));
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast, sent once Wi-Fi reports connected, is what makes the queued
        // 101 row go out.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> received(101, "||offline_op||"));
    }
}
