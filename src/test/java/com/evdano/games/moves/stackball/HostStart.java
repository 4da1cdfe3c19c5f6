package com.evdano.games.moves.stackball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The host's start of the app on this machine, not a test: Robolectric, the Android host here,
 * creates the manifest's Application and runs MainActivity through its lifecycle, with the stub
 * servers on localhost and the app's log printed. Run: mvn -q test -Dtest=HostStart
 */
public class HostStart extends AppTestSupport {

    @BeforeClass
    public static void printLog() {
        ShadowLog.stream = System.out;
    }

    @Test
    public void run() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        activity.finish();
    }
}
