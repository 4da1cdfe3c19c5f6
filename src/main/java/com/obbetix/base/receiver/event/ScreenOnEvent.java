package com.obbetix.base.receiver.event;

/**
 * Posted on EventBus when the screen turns on.
 */
public class ScreenOnEvent {
}
