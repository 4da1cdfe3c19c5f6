package com.obtevel.hellodaemon.service;

import android.app.Service;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each start of the keep-alive service to the listener registered for the start's action.
 * A sticky restart (no intent) and a start without an action reach no listener.
 */
public class WorkoutServiceDispatcher {
    private static final Map<String, BaseServiceListener> sListeners = new HashMap<>();

    public static synchronized void register(BaseServiceListener listener) {
        sListeners.put(listener.getAction(), listener);
    }

    public void onStartCommand(Service service, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        final BaseServiceListener listener;
        synchronized (WorkoutServiceDispatcher.class) {
            listener = sListeners.get(intent.getAction());
        }
        if (listener != null) {
            listener.onStartCommand(service, intent);
        }
    }
}
