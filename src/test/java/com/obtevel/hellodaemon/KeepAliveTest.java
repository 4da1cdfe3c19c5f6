/*
 * Robolectric tests of the keep-alive service and the broadcasts that ask for it. keepAliveStarts
 * drains the queue of started services on each call, so every read counts only the starts since
 * the previous one. One test drives a built service and a registered listener; the other checks
 * how user-present broadcasts are held back.
 */
package com.obtevel.hellodaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.evdano.games.moves.stackball.AppTestSupport;
import com.obtevel.hellodaemon.service.BaseServiceListener;
import com.obtevel.hellodaemon.service.KeepAliveService;
import com.obtevel.hellodaemon.service.WorkoutServiceDispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KeepAliveTest extends AppTestSupport {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The entries of the keep-alive starts asked for since the last call.
     */
    private static List<Integer> keepAliveStarts() {
        // Services other than KeepAliveService are drained too but not listed; -1 marks a start
        // without an entry extra.
        List<Integer> entries = new ArrayList<>();
        for (Intent intent = shadowOf(app()).getNextStartedService(); intent != null; intent = shadowOf(app()).getNextStartedService()) {
            if (intent.getComponent().getClassName().equals(KeepAliveService.class.getName())) {
                entries.add(intent.getIntExtra("entry", -1));
            }
        }
        return entries;
    }

    @Test
    public void startRunsTheStickyServiceThatHandsStartsToTheirListener() {
        // Before the test acts, exactly one start with the main entry is already queued.
        assertEquals(Collections.singletonList(KeepAliveService.ENTRY_MAIN), keepAliveStarts());

        final List<Service> handled = new ArrayList<>();
        BaseServiceListener listener = new BaseServiceListener() {
            @Override
            public String getAction() {
                return "com.obtevel.hellodaemon.action.PING";
            }

            @Override
            public void onStartCommand(Service service, Intent intent) {
                handled.add(service);
            }
        };
        // Registered with the dispatcher so that a start carrying this listener's intent reaches
        // onStartCommand along with the service.
        WorkoutServiceDispatcher.register(listener);

        ServiceController<KeepAliveService> controller = Robolectric.buildService(KeepAliveService.class,
                KeepAliveService.getEntryIntent(app(), KeepAliveService.ENTRY_MAIN)).create().startCommand(0, 1);
        KeepAliveService service = controller.get();
        // A null intent is accepted and answered with START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2));
        controller.withIntent(listener.getIntent()).startCommand(0, 3);
        // Only the start with the listener's intent reaches the listener, and it is handed the
        // same service instance.
        assertEquals(1, handled.size());
        assertSame(service, handled.get(0));

        app().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        await(() -> true);
        // Order follows the broadcasts: the time change comes first, then screen-on, whose start
        // carries ENTRY_SCREEN_OFF.
        assertEquals(java.util.Arrays.asList(KeepAliveService.ENTRY_TIME_CHANGE, KeepAliveService.ENTRY_SCREEN_OFF), keepAliveStarts());
        controller.destroy();
    }

    @Test
    public void wakeUpStartsTheServiceOnceIn800MillisAndNotWhileItRuns() throws InterruptedException {
        // Drains the starts left from app start, so only this test's broadcasts are counted.
        keepAliveStarts();
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        await(() -> true);
        // Two wake-ups sent at once give a single start.
        assertEquals(1, keepAliveStarts().size());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), KeepAliveService.class);
        ActivityManager activityManager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setServices(Collections.singletonList(running));
        // Waiting 900 ms passes the 800 ms window, so the missing start comes from the service
        // being listed as running.
        Thread.sleep(900);
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        await(() -> true);
        assertTrue(keepAliveStarts().isEmpty());
    }
}
