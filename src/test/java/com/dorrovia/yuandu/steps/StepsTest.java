/*
 * Drives the step counter through simulated sensor readings and one date change, and checks the
 * per-day step totals, the past-week map and the rows stored in StepTable. The class sets the
 * default zone to GMT-12 so that switching to GMT+12 later moves the local clock forward by a full
 * day. Sensor events go through the shadow SensorManager, and the main looper's clock is advanced
 * past 31 s so that timed work runs.
 */
package com.dorrovia.yuandu.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.dorrovia.yuandu.steps.table.StepTable;
import com.dorrovia.yuandu.utils.TimeUtil;
import com.evdano.games.moves.stackball.AppTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.SortedMap;
import java.util.TimeZone;

public class StepsTest extends AppTestSupport {

    @BeforeClass
    public static void lateInTheDay() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
    }

    /**
     * Sends one TYPE_STEP_COUNTER event carrying the cumulative count since boot to every
     * registered listener. It then runs the main queue once, so work the listener posted has
     * happened before the caller asserts.
     */
    private static void stepCounter(int stepsSinceBoot) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[]{stepsSinceBoot})
                .setTimestamp(System.nanoTime())
                .build());
        await(() -> true);
    }

    /**
     * Advances the main looper's virtual clock by duration, running every delayed task that falls
     * due within it; real time does not pass.
     */
    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void sensorStepsAreCountedPerDayAndMidnightStartsANewDay() {
        // Day number for the first day, taken while the zone is still GMT-12; the later asserts
        // use firstDay and firstDay + 1.
        final long firstDay = TimeUtil.dayFrom1970(System.currentTimeMillis());
        StepManager manager = StepManager.getInstance();
        assertTrue(PreferenceStorage.getGlobalSp().getLong(Utils.FIRST_INSTALL_MILLIS, -1) > 0);
        // The base that an earlier run left stays while the sensor has not yet reported.
        PreferenceStorage.getGlobalSp().edit().putInt(StepManager.STEP_COUNT_SYSTEM_INIT, 1000).commit();
        await(() -> manager.getTmpStepBean() != null);
        stepCounter(1500);
        idleFor(Duration.ofSeconds(31));
        stepCounter(1600);
        // The 1600 reading is not yet counted here; the week map below shows it on the first day,
        // as 1600 - 1000 = 600.
        assertEquals(500, manager.getCurrDayStepBean().getSteps());

        // Twenty-four hours later by the clock: the day ends at midnight.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+12:00"));
        // The date-change broadcast is the point at which the manager starts the new day; the zone
        // switch alone only changes the clock.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        await(() -> true);
        // The new day counts from the last reading of the old one: 1900 - 1600 = 300.
        stepCounter(1900);
        idleFor(Duration.ofSeconds(31));

        assertEquals(firstDay + 1, manager.getCurrDayStepBean().getDate());
        assertEquals(300, manager.getCurrDayStepBean().getSteps());
        assertTrue(manager.getCurrDayStepBean().getTime() > 0);
        SortedMap<Long, StepBean> week = manager.getFilledFirstEmptyPast7DaysStepBeans();
        assertEquals(600, week.get(firstDay).getSteps());
        assertEquals(300, week.get(firstDay + 1).getSteps());
        // StepTable is polled rather than read once, because the stored rows may be written after
        // the in-memory beans are updated.
        await(() -> StepTable.retrieve(firstDay) != null && StepTable.retrieve(firstDay).getSteps() == 600
                && StepTable.retrieve(firstDay + 1) != null && StepTable.retrieve(firstDay + 1).getSteps() == 300);

        // A clock set back before the install day gives no days.
        PreferenceStorage.getGlobalSp().edit().putLong(Utils.FIRST_INSTALL_MILLIS, System.currentTimeMillis() + 3 * 86_400_000L).commit();
        // With the install time three days in the future, no day lies between the install and
        // today, so the list is empty.
        assertTrue(manager.getAllStepBeans().isEmpty());
    }
}
