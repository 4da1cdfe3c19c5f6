/*
 * Wraps the platform step-counter sensor. register attaches a listener at normal delay, and each
 * reading is posted to the default EventBus as an OnStepCountChangedEvent, not through the
 * BaseSensor listener list.
 */
package com.dorrovia.yuandu.steps.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.RequiresApi;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adslibrary.YLog;
import com.dorrovia.yuandu.steps.event.OnStepCountChangedEvent;

import org.greenrobot.eventbus.EventBus;

@RequiresApi(19)
public class StepSensor extends BaseSensor {

    private final SensorManager mSensorManager;
    private int mChangeIndex;

    public StepSensor() {
        mSensorManager = (SensorManager) YdAppApplication.getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void register() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void unregister() {
        // Unregisters this listener from every sensor it was registered for.
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    @Override
    public void reset() {
        mChangeIndex = 0;
    }

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float stepCount;
            // values[0] holds the count as a float and is truncated to int; the nanosecond event
            // timestamp is passed through for the event to convert.
            stepCount = event.values[0];
            YLog.d("step", " onSensorChanged");
            EventBus.getDefault().post(new OnStepCountChangedEvent((int) stepCount, event.timestamp));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
}
