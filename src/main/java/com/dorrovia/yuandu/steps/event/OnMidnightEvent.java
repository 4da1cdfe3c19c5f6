/*
 * Stateless event; post the shared SINGLETON instead of creating new instances.
 */
package com.dorrovia.yuandu.steps.event;

public class OnMidnightEvent {

    public static final OnMidnightEvent SINGLETON = new OnMidnightEvent();
}
