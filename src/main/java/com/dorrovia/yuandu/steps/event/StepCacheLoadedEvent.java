/*
 * Stateless event; the shared SINGLETON serves every post.
 */
package com.dorrovia.yuandu.steps.event;

public class StepCacheLoadedEvent {

    public static final StepCacheLoadedEvent SINGLETON = new StepCacheLoadedEvent();
}
