package com.obbetix.base.receiver.event;

/**
 * Posted on EventBus when the clock or the time zone is changed.
 */
public class TimeChangedEvent {
}
