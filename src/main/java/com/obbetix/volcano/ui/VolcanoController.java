package com.obbetix.volcano.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbetix.base.BaseModuleContext;
import com.obbetix.base.VersionPreferenceStorage;
import com.obbetix.base.receiver.event.BatteryChangedEvent;
import com.obbetix.base.receiver.event.TimeChangedEvent;
import com.obbetix.base.receiver.spec.BatteryChangedReceiver;
import com.obbetix.volcano.VolcanoPreferenceStorage;
import com.obbetix.volcano.remote.VolcanoRemoteManager;
import com.obbetix.volcano.ui.time.EruptionTimeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Follows the battery: it times the charge for the estimate of the time left, keeps the user's
 * switch-off, opens the charging screen on a power connection when that and the remote setting
 * allow, and tells the screen what changed.
 */
public class VolcanoController {
    private static final String KEY_ENABLE = "volcano_enable";
    private static final String KEY_DISABLE_MILLIS = "volcano_disable_millis";
    private static final String KEY_DISABLE_TIMES = "volcano_disable_times";

    private final EruptionTimeManager mEruptionTimeManager = new EruptionTimeManager();
    private int mLastPct = -1;

    public static VolcanoController getInstance() {
        return VolcanoControllerHolder.sVolcanoController;
    }

    private static final class VolcanoControllerHolder {
        private static final VolcanoController sVolcanoController = new VolcanoController();
    }

    private VolcanoController() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChanged(BatteryChangedEvent event) {
        final BatteryChangedReceiver battery = BatteryChangedReceiver.getInstance();
        final int pct = battery.getBatteryPct();
        if (event.isConnectionChanged()) {
            if (battery.isConnected()) {
                mEruptionTimeManager.connect();
                postRefresh(RefreshVolcanoEvent.State.CONNECTED);
                if (shouldShowVolcano()) {
                    Context context = BaseModuleContext.getContext();
                    context.startActivity(VolcanoActivity.getEntryIntent(context, VolcanoActivity.ENTRY_MAIN));
                }
            } else {
                mEruptionTimeManager.disconnect();
                postRefresh(RefreshVolcanoEvent.State.DISCONNECTED);
            }
        } else {
            // One sample for each rise of the level while charging.
            if (battery.isConnected() && mLastPct >= 0 && pct > mLastPct) {
                mEruptionTimeManager.addOnePctPower();
            }
            postRefresh(RefreshVolcanoEvent.State.BATTERY_CHANGED);
        }
        mLastPct = pct;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChanged(TimeChangedEvent event) {
        postRefresh(RefreshVolcanoEvent.State.TIME_CHANGED);
    }

    private void postRefresh(RefreshVolcanoEvent.State state) {
        EventBus.getDefault().post(new RefreshVolcanoEvent(state));
    }

    /**
     * The time one percent took, times the percents still to charge; below 0 until two samples
     * give that time.
     */
    public long getChargingLeftMillis() {
        final long avgMillis = mEruptionTimeManager.getAvgTime();
        if (avgMillis < 0) {
            return avgMillis;
        }
        return avgMillis * (100 - BatteryChangedReceiver.getInstance().getBatteryPct());
    }

    /**
     * The remote setting must be on and its delays since install and since the last update past.
     * A screen the user switched off comes back after the remote gap, as often as the remote count
     * allows.
     */
    private boolean shouldShowVolcano() {
        final VolcanoRemoteManager.VolcanoRemoteBean bean = VolcanoRemoteManager.getInstance().getRemoteConfig();
        if (bean == null || !bean.isVolcanoSwitchOpen()) {
            return false;
        }
        final long now = System.currentTimeMillis();
        final VersionPreferenceStorage.Version firstVersion = VersionPreferenceStorage.getFirstVersion();
        if (firstVersion != null && now - firstVersion.getUpdateMillis() < bean.getVolcanoNewInstallDelayMillis()) {
            return false;
        }
        final VersionPreferenceStorage.Version lastVersion = VersionPreferenceStorage.getLastVersion();
        if (VersionPreferenceStorage.isUpdateUser() && lastVersion != null
                && now - lastVersion.getUpdateMillis() < bean.getVolcanoUpdateDelayMillis()) {
            return false;
        }
        final SharedPreferences sp = VolcanoPreferenceStorage.getSp();
        if (!sp.getBoolean(KEY_ENABLE, true)) {
            if (sp.getInt(KEY_DISABLE_TIMES, 0) > bean.getMaxReopenCount()
                    || now - sp.getLong(KEY_DISABLE_MILLIS, 0) < bean.getReopenGapMillis()) {
                return false;
            }
            saveVolcanoEnable(true);
        }
        return true;
    }

    public void saveVolcanoEnable(boolean enable) {
        VolcanoPreferenceStorage.getSp().edit().putBoolean(KEY_ENABLE, enable).apply();
    }

    public void saveVolcanoDisableMillis() {
        VolcanoPreferenceStorage.getSp().edit().putLong(KEY_DISABLE_MILLIS, System.currentTimeMillis()).apply();
    }

    public void saveVolcanoDisableTimes() {
        final SharedPreferences sp = VolcanoPreferenceStorage.getSp();
        sp.edit().putInt(KEY_DISABLE_TIMES, sp.getInt(KEY_DISABLE_TIMES, 0) + 1).apply();
    }
}
