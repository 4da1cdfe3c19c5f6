package com.ixbedor.utiltool;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs statistics work off the caller's thread, which may be a receiver's or the main one, on one
 * worker, so a record stored before an upload is asked for goes with that upload.
 */
public class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newSingleThreadExecutor();

    public static void execute(final Runnable runnable) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    Log.e("ThreadPoolUtils", "task failed", e);
                }
            }
        });
    }
}
