/*
 * Lifecycle contract for a sensor source: register, unregister and reset.
 */
package com.dorrovia.yuandu.steps.sensor;

public interface ISensor {

    void register();

    void unregister();

    void reset();

}
