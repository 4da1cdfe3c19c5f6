/*
 * Turns the sensor's cumulative step count into per-day StepBeans. Step events reach onStepChanged
 * on the main thread, which feeds StepTimer and queues one save 30 seconds later. savePeriod adds
 * the count above the baseline stored in shared preferences to a day's cached bean, pairs it with
 * the timer's walking time, writes it through StepTableCache, and makes the current count the new
 * baseline. Midnight and time-set events run resetStep to close the old day. onCreate must run
 * before the getters, which read mCache; getSteps starts it itself, and the range getters clip to
 * the install day.
 */
package com.dorrovia.yuandu.steps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adslibrary.YLog;
import com.dorrovia.yuandu.steps.event.OnMidnightEvent;
import com.dorrovia.yuandu.steps.event.OnStepCountChangedEvent;
import com.dorrovia.yuandu.steps.event.OnStepResetEvent;
import com.dorrovia.yuandu.steps.event.StepCacheLoadedEvent;
import com.dorrovia.yuandu.steps.event.TimeSetEvent;
import com.dorrovia.yuandu.steps.sensor.StepSensor;
import com.dorrovia.yuandu.utils.TimeUtil;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresApi(Build.VERSION_CODES.KITKAT)
public class StepManager implements ILifeCircleManager {

  public static final String STEP_COUNT = "step_count";
  /**
   * Holds the sensor count at the last save; each increment is measured from it, and 0 means there
   * is no baseline yet.
   */
  public static final String STEP_COUNT_SYSTEM_INIT = "step_count_system_init";

  private static final int DEFAULT_STEP_LENGTH = 65;
  private static final int DEFAULT_WEIGHT = 55;

  private static final float CAL_K = 0.8214F;

  private StepSensor mStepSensor;
  private StepTimer mStepTimer;
  /**
   * Holds the latest cumulative count from the sensor event, which stays 0 until the first event
   * arrives.
   */
  private int mStepsSysCurrCount;

  private static SharedPreferences mGlobalSp;

  private StepTableCache mCache;

  /**
   * Holds the day index that was current at start or at the last reset; resetStep books pending
   * steps to it before moving on.
   */
  private long mLastDay;

  /**
   * Bound to the looper of the thread that first calls getInstance; it carries the delayed save.
   */
  private Handler mHandler = new Handler();

  /**
   * Holds the sensor count at the last save, which getTmpStepBean uses to add the steps taken
   * since then.
   */
  private int mLastSaveStepCount;
  /**
   * True while a delayed save is queued, so further step events queue no more.
   */
  private boolean mHasPendingSaveTask;

  private static final int DEFAULT_TARGET = 10000;

  /**
   * Holds the bean written by the last save, which is the base of the live estimate in
   * getTmpStepBean.
   */
  private StepBean mTmpStepBean;

  @SuppressLint("StaticFieldLeak")
  private AsyncTask<Void, Void, Void> mLoadDataInCacheTask = new AsyncTask<Void, Void, Void>() {
    @Override
    protected Void doInBackground(Void... params) {
      // The result is ignored: the call loads the seven days ending today from the table into the
      // cache, off the main thread.
      getCurrDayStepBean();
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);

      YLog.d("steps", "   onPostExecute");

      // Back on the main thread, this books steps counted during the load, then tells listeners
      // the cache is ready.
      savePeriod();
      EventBus.getDefault().post(StepCacheLoadedEvent.SINGLETON);
    }
  };

  private static final class StepManagerHolder {
    /**
     * Class initialization builds the instance once, on the first getInstance call.
     */
    private static StepManager sStepManager = new StepManager();
  }

  public static StepManager getInstance() {
    return StepManagerHolder.sStepManager;
  }

  private StepManager() {

  }

  @Override
  public void onCreate(Context context) {

    // mCache doubles as the started flag, so a repeated onCreate does nothing.
    if (mCache == null) {
      EventBus.getDefault().register(this);
      mStepSensor = new StepSensor();
      mStepSensor.register();
      mCache = new StepTableCache();
      mGlobalSp = PreferenceStorage.getGlobalSp();
      mStepTimer = new StepTimer();
      mLastDay = currDay();
      // Runs last because the task's savePeriod needs mCache, mGlobalSp and mStepTimer already
      // set.
      loadDataInCacheAsync();
    }
  }

  private static SharedPreferences getGlobalSp() {
    if (mGlobalSp == null) {
      mGlobalSp = PreferenceStorage.getGlobalSp();
    }
    return mGlobalSp;
  }

  private void loadDataInCacheAsync() {

    mLoadDataInCacheTask.execute();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onStepChanged(OnStepCountChangedEvent event) {
    mStepsSysCurrCount = event.getStepCount();

    YLog.d("steps", "   onStepChanged "+mStepsSysCurrCount);

    if (mStepTimer != null) {
      mStepTimer.stepChanged(mStepsSysCurrCount);
    }

    triggerSaveWhenTimeout();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTimeChanged(TimeSetEvent event) {
    resetStep();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMidnight(OnMidnightEvent event) {
    resetStep();
  }

  private void resetStep() {
    // A queued save is dropped because the two saves below take its place.
    if (mHasPendingSaveTask) {
      mHasPendingSaveTask = false;
      mHandler.removeCallbacksAndMessages(null);
    }
    // Order matters: the first call books the pending increment and timer time to the day that
    // just ended and moves the baseline (once the sensor has reported), so the second writes
    // today's bean without those steps.
    savePeriod(mLastDay);
    savePeriod();
    // Updated only after both saves, so the next reset closes today.
    mLastDay = currDay();
    EventBus.getDefault().post(OnStepResetEvent.SINGLETON);
  }

  /**
   * Get current day step bean
   */
  public StepBean getCurrDayStepBean() {
    long currDay = currDay();
    StepBean stepBean = mCache.get(currDay);
    return stepBean;
  }

  /**
   * Get past 7 days step beans
   * If any bean is null then put a empty step bean in,
   * and step count equal to zero
   */
  public SortedMap<Long, StepBean> getFilledFirstEmptyPast7DaysStepBeans() {
    // The seven-day window ends today and is not clipped to the install day; for example, today
    // 103 asks for 97 to 103.
    long currDay = currDay();
    return mCache.get(currDay - 6, currDay);
  }

  /**
   * Get past 7 days step beans
   * Only return the days from install.
   */
  public SortedMap<Long, StepBean> getPast7DaysStepBeans() {
    long installDay = installDay();
    long currDay = currDay();
    // An install day after today would form an inverted range, which the cache rejects with
    // IllegalArgumentException, so an empty map is returned instead.
    if (installDay > currDay) {
      return new TreeMap<>();
    } else {
      // For example, install day 100 and today 103 give 100 to 103, while install day 90 gives 97
      // to 103.
      long dateFrom = Math.max(currDay - 6, installDay);
      return mCache.get(dateFrom, currDay);
    }
  }

  /**
   * Get past 2 days step beans, today and yesterday
   */
  public SortedMap<Long, StepBean> getPast2DaysStepBeans() {
    long installDay = installDay();
    long currDay = currDay();
    if (installDay > currDay) {
      return new TreeMap<>();
    } else {
      long dateFrom = Math.max(currDay - 1, installDay);
      return mCache.get(dateFrom, currDay);
    }
  }

  /**
   * Get step beans from install day to the later of install day + 4 and the current day
   */
  public SortedMap<Long, StepBean> getFirst5DaysStepBeans() {
    long installDay = installDay();
    long currDay = currDay();
    if (installDay > currDay) {
      return new TreeMap<>();
    } else {
      // For example, install day 100 and today 102 give 100 to 104, with the days not yet reached
      // filled by zero beans when the cache fills the range; today 110 gives 100 to 110.
      long dateTo = Math.max(installDay + 4, currDay);
      return mCache.get(installDay, dateTo);
    }
  }

  /**
   * Get step beans from install day to the later of install day + 1 and the current day
   */
  public SortedMap<Long, StepBean> getFirst2DaysStepBeans() {
    long installDay = installDay();
    long currDay = currDay();
    if (installDay > currDay) {
      return new TreeMap<>();
    } else {
      long dateTo = Math.max(installDay + 1, currDay);
      return mCache.get(installDay, dateTo);
    }
  }

  /**
   * Get past step beans except for the current day
   */
  public SortedMap<Long, StepBean> getHistoryStepBeans() {
    long installDay = installDay();
    long currDay = currDay();
    // The check uses >= because today is excluded, so on the install day itself there is no
    // history.
    if (installDay >= currDay) {
      return new TreeMap<>();
    } else {
      return mCache.get(installDay, currDay - 1);
    }
  }

  /**
   * Get all step beans
   */
  public SortedMap<Long, StepBean> getAllStepBeans() {
    long installDay = installDay();
    long currDay = currDay();
    if (installDay > currDay) {
      return new TreeMap<>();
    }
    return mCache.get(installDay, currDay);
  }

  private long currDay() {
    return TimeUtil.dayFrom1970(System.currentTimeMillis());
  }

  private long installDay() {
    return TimeUtil.dayFrom1970(Utils.getInstallMillis());
  }

  private void savePeriod() {

    YLog.d("steps", "   savePeriod");

    savePeriod(currDay());
  }

  /* More than 4 steps per second counts as 500 millis per step */
  private long checkStepRate(int step, long timeMillis) {
    // For example, 100 steps in 10000 ms is 10 per second, so the time becomes 100 * 500 = 50000
    // ms; 20 steps in 10000 ms is 2 per second and keeps 10000 ms. With 0 ms and some steps the
    // float division gives infinity, which also takes the 500 ms branch.
    if (step / (timeMillis / 1000f) > 4) {
      return step * 500;
    }
    return timeMillis;
  }

  private void savePeriod(long day) {
    StepBean databaseStepBean = mCache.get(day);

    int databaseStepCount = 0;
    long databaseTime = 0;

    if (databaseStepBean != null) {
      databaseStepCount = databaseStepBean.getSteps();
    }

    // The baseline persists in preferences, so counting resumes from it after the process
    // restarts.
    int stepsSysInitCount = getGlobalSp().getInt(STEP_COUNT_SYSTEM_INIT, 0);

    int stepCountIncrement = 0;
    if (stepsSysInitCount != 0) {
      // The increment is the count above the baseline, clamped at 0 when the sensor reports less.
      // For example, baseline 5000 and sensor 5300 add 300 to the day. With no stored baseline
      // nothing is added, and this save only sets one.
      stepCountIncrement = Math.max(mStepsSysCurrCount - stepsSysInitCount, 0);
    }

    // This also zeroes the timer, so each stretch of walking time is added to one save only.
    long timeMillis = mStepTimer.getTotalMillisAndReset();

    if (databaseStepBean != null) {
      databaseTime = databaseStepBean.getTime();
    }

    databaseStepCount = databaseStepCount + stepCountIncrement;
    long newTimeMillis = checkStepRate(stepCountIncrement, timeMillis);
    databaseTime = databaseTime + newTimeMillis;
    StepBean stepBean = new StepBean(day, databaseStepCount, databaseTime);
    mCache.saveAsync(stepBean);

    /* Save system init count; before the sensor's first reading (0) the stored one stays */
    if (mStepsSysCurrCount != 0) {
      // Storing the current count makes it the baseline for the next save, so these steps are not
      // counted twice.
      getGlobalSp().edit()
          .putInt(STEP_COUNT_SYSTEM_INIT, mStepsSysCurrCount)
          .apply();
    }

    mTmpStepBean = stepBean;
    // Keeps whichever baseline is now in effect, the new count or the stored one.
    mLastSaveStepCount = mStepsSysCurrCount != 0 ? mStepsSysCurrCount : stepsSysInitCount;

    Log.d("steps ", "step new " + databaseStepCount);
  }

  private void triggerSaveWhenTimeout() {
    if (!mHasPendingSaveTask) {
      mHasPendingSaveTask = true;
      // For example, events at 0, 10 and 25 seconds all fold into one save at 30 seconds; the flag
      // clears after that save, so the next event queues a new one.
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {

          YLog.d("steps", "   triggerSaveWhenTimeout");

          savePeriod();
          mHasPendingSaveTask = false;
        }
      }, 30 * StepTimer.SECOND_IN_MILLIS);
    }
  }

  public StepBean getTmpStepBean() {
    if (mTmpStepBean == null) {
      return null;
    }
    // This is a live estimate between saves. For example, 1500 steps saved at sensor count 5300,
    // with the sensor now at 5350, gives 1550; the saved time is kept unchanged.
    int stepsInc = mStepsSysCurrCount - mLastSaveStepCount;
    int steps = mTmpStepBean.getSteps() + stepsInc;
    return new StepBean(currDay(), steps, mTmpStepBean.getTime());
  }

  @Override
  public void onDestroy(Context context) {
    EventBus.getDefault().unregister(this);
    // A dropped save loses nothing: the next save counts from the stored baseline.
    if (mStepSensor != null) {
      mStepSensor.unregister();
    }
    mHandler.removeCallbacksAndMessages(null);
    // Cleared together with the removed callback, so a later step event can queue a save again.
    mHasPendingSaveTask = false;
  }

  /**
   * 获取步数
   */
  public int getSteps() {

    // Starts the manager if onCreate has not run yet, so the cache read below exists.
    if (mCache == null) {
      Utils.checkSetFirstInstallTime();
      StepManager.getInstance().onCreate(YdAppApplication.getContext());
    }

    // Unless Utils.checkIsLastDayTime() returns true, the count stored by an earlier call is
    // returned without reading the cache.
    boolean lastDay = Utils.checkIsLastDayTime();
    SharedPreferences settings = getGlobalSp();
    int storedCount = settings.getInt(STEP_COUNT, 0);
    if (!lastDay) {
      return storedCount;
    }

    int count = 0;
    // The range runs from the install day to the later of install day + 1 and today. For example,
    // install day 100 and today 105 sum days 100 to 105.
    SortedMap<Long, StepBean> stepBeans = getFirst2DaysStepBeans();
    if (stepBeans != null) {
      for (Map.Entry<Long, StepBean> stepBeanEntry : stepBeans.entrySet()) {
        StepBean bean = stepBeanEntry.getValue();
        count += bean.getSteps();

        YLog.d("step", " " + bean.getDate() + " steps : " + bean.getSteps() + "  sum : " + count);
      }
    }


    /* Save new count */
    getGlobalSp().edit()
            .putInt(STEP_COUNT, count)
            .apply();

    return count;
  }
}
