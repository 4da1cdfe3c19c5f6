package com.obbetix.base.receiver.event;

/**
 * Posted on EventBus when BatteryChangedReceiver's state changes: a power connection or
 * disconnection, or a new battery level.
 */
public class BatteryChangedEvent {
    private final boolean mConnectionChanged;

    public BatteryChangedEvent(boolean connectionChanged) {
        mConnectionChanged = connectionChanged;
    }

    public boolean isConnectionChanged() {
        return mConnectionChanged;
    }
}
