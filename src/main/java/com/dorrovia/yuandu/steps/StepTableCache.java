package com.dorrovia.yuandu.steps;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.steps.table.StepTable;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Read-through cache from day to StepBean over StepTable. Writes reach the cache at once and the
 * table later. The start warms it on a background thread, so each method holds its lock.
 */
public class StepTableCache {

  private SortedMap<Long, StepBean> mSortedCache = new TreeMap<>();

  public synchronized void saveAsync(final StepBean stepBean) {
    long key = stepBean.getDate();
    // The cache is updated first, so reads right after a save see the new bean before the table
    // write runs.
    mSortedCache.put(key, stepBean);

    YdAppApplication.post(new Runnable() {
      @Override
      public void run() {
        StepTable.save(stepBean);
      }
    });
  }

  public synchronized StepBean get(long date) {
    StepBean cacheStepBean = mSortedCache.get(date);
    if (cacheStepBean != null) {
      return cacheStepBean;
    }

    // A miss loads the whole week ending at date. A day that is still missing yields a zero bean,
    // which is not cached.
    long dateFrom = date - 6;
    long dateTo = date;

    Map<Long, StepBean> map = StepTable.retrieve(dateFrom, dateTo);
    mSortedCache.putAll(map);

    cacheStepBean = mSortedCache.get(date);

    if (cacheStepBean != null) {
      return cacheStepBean;
    } else {
      return new StepBean(date, 0, 0L);
    }
  }

  public synchronized SortedMap<Long, StepBean> get(long dateFrom, long dateTo) {

    if (dateTo < dateFrom) {
      throw new IllegalArgumentException("dateTo should not smaller than dateFrom, "
          + "now dateTo is " + dateTo
          + " dateFrom is " + dateFrom);
    }

    StepBean cacheStepBeanFrom = mSortedCache.get(dateFrom);
    StepBean cacheStepBeanTo = mSortedCache.get(dateTo);

    // Only the two ends are checked; days missing in between are left out of this view rather than
    // filled.
    if (cacheStepBeanFrom != null && cacheStepBeanTo != null) {
      // The upper bound is exclusive, hence dateTo + 1. A copy, as below, so that no caller reads
      // the cache while it is filled.
      return new TreeMap<>(mSortedCache.subMap(dateFrom, dateTo + 1));
    }

    /* db */
    Map<Long, StepBean> map = StepTable.retrieve(dateFrom - 6, dateTo);
    mSortedCache.putAll(map);

    /* fill */
    SortedMap<Long, StepBean> sub = fillMapWithEmptyStepBean(dateFrom, dateTo);

    return sub;
  }

  private SortedMap<Long, StepBean> fillMapWithEmptyStepBean(long dateFrom, long dateTo) {
    SortedMap<Long, StepBean> map = new TreeMap<>();

    // Example: days 100 to 106 give seven entries, with zero beans for days not found; those beans
    // are not added to the cache.
    for (long date = dateFrom; date <= dateTo; date++) {
      if (mSortedCache.containsKey(date)) {
        map.put(date, mSortedCache.get(date));
      } else {
        StepBean stepBean = new StepBean(date, /* steps */0, /* time */0);
        map.put(date, stepBean);
      }
    }

    return map;
  }
}
