/*
 * Wraps an EruptionTime and saves the elapsed-realtime moment of the last disconnect in shared
 * preferences, so the interval history can outlive a short disconnect. disconnect stores the
 * moment, and connect clears the history only when more than CONTINUE_TIME_OUT (15 s) has passed
 * since then.
 */
package com.obbetix.volcano.ui.time;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.obbetix.volcano.VolcanoPreferenceStorage;

public class EruptionTimeManager {
    public static final long CONTINUE_TIME_OUT = 15000;
    private final EruptionTime mEruptionTime;
    private final SharedPreferences mSp;

    public EruptionTimeManager() {
        this.mEruptionTime = new EruptionTime();
        this.mSp = VolcanoPreferenceStorage.getSp();
    }

    public void connect() {
        long disconnectMillis = retrieveDisconnectMillis();
        // Disconnect at 100000 and connect at 110000 gives 10000, which is not over 15000, so
        // history is kept.
        if (getMillis() - disconnectMillis > CONTINUE_TIME_OUT) {
            this.mEruptionTime.clear();
        }
    }

    public void disconnect() {
        saveDisconnectMillis(getMillis());
    }

    public void addOnePctPower() {
        this.mEruptionTime.add();
    }

    public long getAvgTime() {
        return this.mEruptionTime.getAvg();
    }

    public void invalidate() {
        this.mEruptionTime.clear();
        // With 0 stored, the next connect sees a gap equal to the whole time since boot.
        saveDisconnectMillis(0);
    }

    public long getMillis() {
        return SystemClock.elapsedRealtime();
    }

    private void saveDisconnectMillis(long millis) {
        this.mSp.edit().putLong("last_disconnect_millis", millis).apply();
    }

    private long retrieveDisconnectMillis() {
        return this.mSp.getLong("last_disconnect_millis", 0);
    }
}
