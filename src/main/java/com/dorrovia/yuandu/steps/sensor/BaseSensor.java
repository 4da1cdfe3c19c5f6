/*
 * Holds a list of sensor-change listeners for subclasses and passes each reading to them through
 * notifyAllListener.
 */
package com.dorrovia.yuandu.steps.sensor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSensor implements ISensor{


    public interface OnSensorChangedListener {
        void onChanged(int type, float value0, float value1, float various0, int accuracy, long time);
    }

    private List<OnSensorChangedListener> mList = new ArrayList<>();

    public void addOnSensorChangedListener(OnSensorChangedListener listener) {
        // Duplicates, judged by equals, are added only once.
        if (!mList.contains(listener)) {
            mList.add(listener);
        }
    }

    public void removeOnSensorChangedListener(OnSensorChangedListener listener) {
        mList.remove(listener);
    }

    protected void notifyAllListener(int type, float value0, float value1, float various0, int accuracy, long time) {
        // Listeners run in the order they were added. They must not add or remove listeners inside
        // onChanged, because changing the ArrayList during the loop throws
        // ConcurrentModificationException.
        for (OnSensorChangedListener listener : mList) {
            if (listener != null) {
                listener.onChanged(type, value0, value1, various0, accuracy, time);
            }
        }
    }

}
