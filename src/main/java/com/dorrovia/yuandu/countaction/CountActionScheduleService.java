/*
 * An IntentService that, each time it is started, compares the timestamp stored under
 * TARGET_TIME_FIRST with the current clock. Once that time has passed and the organic counter in
 * default shared preferences is below ten, it asks CountActionManage to upload statistics.
 * startScheduleService is the entry point, and onHandleIntent runs the check on the service's
 * worker thread. resetTimes puts the counter back to 1.
 */
package com.dorrovia.yuandu.countaction;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorrovia.yuandu.adslibrary.YLog;

public class CountActionScheduleService extends IntentService {

	/**
	 * Preference keys shared with CountActionTimesHelper; TARGET_TIME_AD is used as a prefix with
	 * a type number appended, e.g. type 3 gives "UPLOAD_ACTION_PROTOCOL_TARGET_TIME_AD3".
	 */
	public static final String TARGET_TIME_LIVE = "UPLOAD_ACTION_PROTOCOL_TARGET_TIME_LIVE";
	public static final String TARGET_TIME_AD = "UPLOAD_ACTION_PROTOCOL_TARGET_TIME_AD";
	public static final String TARGET_TIME_ORGANIC = "UPLOAD_ACTION_PROTOCOL_TARGET_TIME_ORGANIC";
	public static final String TARGET_TIME_FIRST = "UPLOAD_ACTION_PROTOCOL_TARGET_FIRST";

	/**
	 * Exclusive upper bound for the organic counter, so the upload runs while the stored value is
	 * 1 through 9.
	 */
	private static int maxtimes=10;

	public CountActionScheduleService() {
		super(CountActionScheduleService.class.getSimpleName());
	}

	/**
	 * Any exception from starting the service is swallowed, so callers get no signal when the
	 * start fails.
	 */
	public static void startScheduleService(Context context) {
		try {
			Intent intent = new Intent(context,
					CountActionScheduleService.class);
			YLog.d("scheduleupload","action maxtimes = "+maxtimes+"   ");
			context.startService(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Writes 1 rather than 0, matching the default used when the key is absent; apply writes
	 * asynchronously.
	 */
	public static void resetTimes(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		sharedPreferences.edit().putInt(TARGET_TIME_ORGANIC, 1).apply();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		long currentTime = System.currentTimeMillis();
		long targetTime = getTargetTime();
		// If TARGET_TIME_FIRST was never written, getTargetTime returns 0, which is below the
		// current time, so the counter check still runs.
		if (targetTime < currentTime) {
			// upload protocol
			uploadStaticProtocol();
		}
	}

	private void uploadStaticProtocol() {
		int organicTimes = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext()).getInt(
						TARGET_TIME_ORGANIC, 1);
		YLog.d("scheduleupload","action uploadStaticProtocol organicTimes = "+organicTimes);
		// This class never increments the counter; only resetTimes writes it here, and it writes
		// 1.
		if (organicTimes < maxtimes) {
			CountActionManage.getInstance().uploadStatByPerMin();
		}
	}

	private long getTargetTime() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		long targetTime = 0;
		if (sharedPreferences != null) {
			targetTime = sharedPreferences.getLong(TARGET_TIME_FIRST, 0);
		}
		return targetTime;
	}
}
