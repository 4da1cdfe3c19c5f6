/*
 * Checks the application object that Robolectric builds from the manifest. It shares its context
 * and records a start time in preferences. It also offers three ways to run work: post runs off
 * the main thread, postRunOnUiThread runs on the main looper, and postDelay runs only after its
 * delay has passed on the main looper's clock.
 */
package com.evdano.games.moves.stackball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.gameutils.WorkConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class AppApplicationTest extends AppTestSupport {

    @Test
    public void startsFromTheManifestWithItsContextStartTimeAndThreads() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertSame(RuntimeEnvironment.getApplication(), YdAppApplication.getContext());
        long start = YdAppApplication.getStartTime();
        assertTrue(start > 0 && start <= System.currentTimeMillis());
        // The start time read from the application must equal the one saved under FIRST_START_TIME
        // in the default preferences file.
        assertEquals(start, RuntimeEnvironment.getApplication()
                .getSharedPreferences(WorkConstants.DEFAULT_SHAREPREFERENCES_FILE, 0).getLong("FIRST_START_TIME", -1));

        // A copy-on-write list, because the post task adds to it from a thread other than the one
        // that reads it.
        final List<String> ran = new CopyOnWriteArrayList<>();
        YdAppApplication.post(() -> ran.add(Looper.myLooper() == Looper.getMainLooper() ? "post on main" : "post off main"));
        YdAppApplication.postRunOnUiThread(() -> ran.add(Looper.myLooper() == Looper.getMainLooper() ? "ui" : "ui off main"));
        YdAppApplication.postDelay(() -> ran.add("delayed"), 1000);
        await(() -> ran.contains("post off main") && ran.contains("ui"));
        // Not run yet, because the main looper's virtual clock has not moved; await only runs
        // tasks that are already due.
        assertFalse(ran.contains("delayed"));
        // Advancing the main looper clock by exactly the 1000 ms delay makes the delayed task due,
        // so it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ran.contains("delayed"));
    }
}
