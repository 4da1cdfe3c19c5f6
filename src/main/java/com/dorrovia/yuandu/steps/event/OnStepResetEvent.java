/*
 * Stateless event whose shared SINGLETON instance can be posted each time.
 */
package com.dorrovia.yuandu.steps.event;

public class OnStepResetEvent {

    public static final OnStepResetEvent SINGLETON = new OnStepResetEvent();
}
