/*
 * Holds process-wide state in static fields: the application context, the debug flag, the Firebase
 * Remote Config instance, a Handler and the default EventBus. init must run before the other
 * methods, because it stores the context that BaseModulePreferenceStorage and initCrashlytics
 * read, and it records the first-install time in the base preferences. initRemoteConfig registers
 * defaults, starts a fetch and activates the fetched values only if the fetch succeeds.
 * getRemoteConfig returns null until initRemoteConfig has run. post hands a Runnable to the
 * Handler's Looper, and postEvent sends an object to the event bus.
 */
package com.obbetix.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BaseModuleContext {
    private static Context sContext;
    private static boolean sDebug;
    private static FirebaseRemoteConfig sFirebaseRemoteConfig;
    /**
     * new Handler() binds to the Looper of the thread that first initializes this class, so posted
     * Runnables run on that thread.
     */
    private static Handler sHandler = new Handler();

    public static long B_REQUEST_TIME = -1;

    private static final EventBus GLOBAL_EVENT_BUS_YD = EventBus.getDefault();

    public static void init(Context context, boolean isDebug) {
        sContext = context;
        sDebug = isDebug;
        // getBaseSp reads sContext through getContext, so the context must be stored on the line
        // above before this call.
        SharedPreferences baseSp = BaseModulePreferenceStorage.getBaseSp();
        // The time is written only while the key is absent, so later calls keep the earliest
        // value, which TimeUtil.isInstallDaysAfter measures from.
        if (!baseSp.contains(BaseModulePreferenceId.APP_FIRST_INSTALL_MILLIS)) {
            baseSp.edit().putLong(BaseModulePreferenceId.APP_FIRST_INSTALL_MILLIS, System.currentTimeMillis()).apply();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void initRemoteConfig() {
        sFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(isDebug())
                .build();

        sFirebaseRemoteConfig.setConfigSettings(configSettings);
        // Defaults are set before the fetch, so reads made before any fetched values are activated
        // return the volcano_config default.
        sFirebaseRemoteConfig.setDefaults(getDefaultConfigMap());
        sFirebaseRemoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // On failure nothing is activated, and reads keep the defaults or the values that
                // were already active.
                if(task.isSuccessful()) {
                    sFirebaseRemoteConfig.activateFetched();
                }
            }
        });
    }

    private static Map<String, Object> getDefaultConfigMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(RemoteConfigId.volcano_config_key, RemoteConfigId.volcano_config_value);
        return map;
    }

    public static FirebaseRemoteConfig getRemoteConfig() {
        return sFirebaseRemoteConfig;
    }

    public static void initCrashlytics() {
        Fabric.with(sContext, new Crashlytics());
    }

    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void postEvent(Object obj) {
        GLOBAL_EVENT_BUS_YD.post(obj);
    }

}
