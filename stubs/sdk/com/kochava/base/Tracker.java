package com.kochava.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the Kochava tracker (an attribution service, not served here). configure hands the
 * attribution listener, on the main thread, the attribution JSON in the file that the system
 * property "kochava.attribution.file" names, as the SDK would once its server answers; with no
 * such file it hands nothing.
 */
public class Tracker {
    public static final String FILE_PROPERTY = "kochava.attribution.file";

    public static void configure(Configuration configuration) {
        String path = System.getProperty(FILE_PROPERTY);
        final AttributionUpdateListener listener = configuration.mListener;
        if (path == null || listener == null) {
            return;
        }
        try {
            final String attribution = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAttributionUpdated(attribution);
                }
            });
        } catch (Exception e) {
            Log.w("Tracker", "no attribution in " + path, e);
        }
    }

    public static class Configuration {
        private AttributionUpdateListener mListener;

        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            return this;
        }

        public Configuration setAttributionUpdateListener(AttributionUpdateListener listener) {
            mListener = listener;
            return this;
        }
    }
}
