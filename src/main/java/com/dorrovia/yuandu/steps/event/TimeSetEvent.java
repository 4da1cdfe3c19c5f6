/*
 * Stateless event; post the shared SINGLETON rather than new instances.
 */
package com.dorrovia.yuandu.steps.event;

public class TimeSetEvent {

    public static final TimeSetEvent SINGLETON = new TimeSetEvent();
}
