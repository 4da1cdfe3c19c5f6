/*
 * Keeps per-type counters in default shared preferences under TARGET_TIME_AD plus a type number,
 * each valid only inside a window whose end time is stored under TARGET_TIME_LIVE. init opens a
 * ten-minute window and zeroes types 2 to 19. getCount returns the stored count while the window
 * is open and writes 0 once it has closed. addCount increments the count. getInstance must run
 * first, because the static methods read the preferences field it fills and would throw
 * NullPointerException while that field is null.
 */
package com.dorrovia.yuandu.countaction;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adslibrary.YLog;

import java.io.Serializable;
import java.util.Date;

public class CountActionTimesHelper implements Serializable {

	private static CountActionTimesHelper mInstance;
	private static SharedPreferences sharedPreferences;

	/**
	 * Creates the singleton and the preferences handle on first use, checking each separately so
	 * the handle gets filled even when the instance already exists.
	 */
	public static synchronized CountActionTimesHelper getInstance() {
		if (mInstance == null) {
			mInstance = new CountActionTimesHelper();
			YLog.d("snow", "CountActionTimesHelper() new CountActionTimesHelper");
		}
		if (sharedPreferences == null) {
			sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(YdAppApplication.getContext());
			YLog.d("snow", "CountActionTimesHelper() new sharedPreferences");
		}
		return mInstance;
	}

	public static synchronized void init() {
		long currentTime = System.currentTimeMillis();
		YLog.d("snow", "CountActionTimesHelper() init time ="+
				new Date(currentTime));
		// The window ends ten minutes from now: 10*60*1000 = 600000 ms added to the current time.
		sharedPreferences.edit().putLong(CountActionScheduleService.TARGET_TIME_LIVE, currentTime+10*60*1000).apply();
		YLog.d("snow", "CountActionTimesHelper() init =");
		// Only keys suffixed 2 through 19 are zeroed; types 0, 1 and 20 upward keep their values.
		for(int i=2;i<20;i++){
			sharedPreferences.edit().putInt(CountActionScheduleService.TARGET_TIME_AD+i, 0).apply();
		}

	}

	public static synchronized int getCount(int type) {
		int organicTimes = 0;
		long currentTime = System.currentTimeMillis();
		long liveTime = sharedPreferences.getLong(CountActionScheduleService.TARGET_TIME_LIVE, 0);
		YLog.d("snow", "CountActionTimesHelper() liveTime ="+
				new Date(liveTime)+" 5 min="+new Date(currentTime));
		// Inside the window a missing key reads as 1. Outside the window the method returns 0 and
		// stores 0 for that type, so the next addCount on it stores 1.
		if (liveTime > currentTime) {
			YLog.d("snow", "CountActionTimesHelper() getCount liveTime "+
					new Date(liveTime)+" current="+new Date(currentTime));
			organicTimes = sharedPreferences.getInt(CountActionScheduleService.TARGET_TIME_AD+type, 1);
		}else {
			sharedPreferences.edit().putInt(CountActionScheduleService.TARGET_TIME_AD+type, 0).apply();
		}
		YLog.d("snow", "CountActionTimesHelper() getCount position ="+type+
				" organicTimes="+organicTimes);
		return organicTimes;
	}
	
	public static synchronized void addCount(int type) {
		// A missing key defaults to 1, so the first addCount on a never-written type stores 2,
		// while after init or an expired getCount it stores 1.
		int organicTimes = sharedPreferences.getInt(CountActionScheduleService.TARGET_TIME_AD+type, 1);
		organicTimes++;
		sharedPreferences.edit().putInt(CountActionScheduleService.TARGET_TIME_AD+type, organicTimes).apply();
		YLog.d("snow", "CountActionTimesHelper() addCount position ="+type+
				" organicTimes="+organicTimes);
	}
	
	
}
