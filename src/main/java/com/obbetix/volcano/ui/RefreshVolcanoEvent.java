package com.obbetix.volcano.ui;

/**
 * Posted on EventBus when what the charging screen shows has changed.
 */
public class RefreshVolcanoEvent {

    public enum State {
        DISCONNECTED, CONNECTED, BATTERY_CHANGED, TIME_CHANGED
    }

    private final State mState;

    public RefreshVolcanoEvent(State state) {
        mState = state;
    }

    public State getState() {
        return mState;
    }
}
