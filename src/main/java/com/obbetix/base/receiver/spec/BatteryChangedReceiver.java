package com.obbetix.base.receiver.spec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.obbetix.base.BaseModuleContext;
import com.obbetix.base.receiver.event.BatteryChangedEvent;

/**
 * Keeps the battery level and the charger state from the battery-changed and power
 * connect/disconnect broadcasts, and posts a BatteryChangedEvent when any of them changes. An intent with
 * no action is read as a battery-changed one.
 */
public class BatteryChangedReceiver extends BroadcastReceiver {
    private static final BatteryChangedReceiver sInstance = new BatteryChangedReceiver();

    private int mBatteryPct;
    private boolean mConnected;
    private boolean mUsbCharging;

    public static BatteryChangedReceiver getInstance() {
        return sInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final boolean wasConnected = mConnected;
        final int oldPct = mBatteryPct;
        final boolean wasUsbCharging = mUsbCharging;
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            mConnected = true;
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            mConnected = false;
        } else {
            final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            mBatteryPct = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale;
            final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            mConnected = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            mUsbCharging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == BatteryManager.BATTERY_PLUGGED_USB;
        }
        if (wasConnected != mConnected || oldPct != mBatteryPct || wasUsbCharging != mUsbCharging) {
            BaseModuleContext.postEvent(new BatteryChangedEvent(wasConnected != mConnected));
        }
    }

    public int getBatteryPct() {
        return mBatteryPct;
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Whether the charger is a USB port, which charges slowly.
     */
    public boolean isUsbCharging() {
        return mUsbCharging;
    }
}
