/*
 * Picks one of two comma-separated strings from Firebase Remote Config, depending on whether
 * PromoteUserManager reports a promote user, and parses it into a VolcanoRemoteBean of five
 * settings. The settings are a switch, two delays given in hours, a reopen count and a reopen gap
 * given in days. If the chosen string cannot be parsed, the exception goes to Crashlytics and a
 * fixed default string is parsed instead. The manager is a stateless singleton, so getRemoteConfig
 * re-reads Remote Config on every call.
 */
package com.obbetix.volcano.remote;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dorrovia.yuandu.user.PromoteUserManager;
import com.obbetix.base.BaseModuleContext;
import com.obbetix.base.TimeUtil;

//外围受控是否开关，内部根据开关，投放各种参数
public class VolcanoRemoteManager {

	/**
	 * The nested holder class is initialised only on first access, and the JVM's class
	 * initialisation guarantees a single instance across threads.
	 */
	public static VolcanoRemoteManager getInstance() {
		return VolcanoRemoteManagerHolder.sVolcanoRemoteManager;
	}

	private static final class VolcanoRemoteManagerHolder {
		private static VolcanoRemoteManager sVolcanoRemoteManager = new VolcanoRemoteManager();
	}

	private VolcanoRemoteManager() {

	}

	/**
	 * Builds a new bean on each call from the values Remote Config holds at that moment, so
	 * callers see updated config without any cache here.
	 */
	public VolcanoRemoteBean getRemoteConfig() {
		FirebaseRemoteConfig remoteConfig = BaseModuleContext.getRemoteConfig();
		String volcanoBuyConfig = remoteConfig.getString("volcano_config");
		String volcanoOrgConfig = remoteConfig.getString("volcano_org_config");
		String curConfig;
		if (PromoteUserManager.getInstance().isPromoteUser()) {
			Log.d("adiplimit", " remote config use buy config :" + volcanoBuyConfig);
			curConfig = volcanoBuyConfig;
		} else {
			Log.d("adiplimit", " remote config use orgnic config :" + volcanoOrgConfig);
			curConfig = volcanoOrgConfig;
		}
		// Any parse failure, such as a missing field or a non-number, is caught so that a bad
		// remote value falls through to the default instead of crashing.
		VolcanoRemoteBean bean = null;
		try {
			bean = parse(curConfig);
		} catch (Throwable e) {
			Crashlytics.logException(e);
		}
		if (bean == null) {
			try {
				// Traced through parse, the default gives switch open, 40 hours new-install delay,
				// 1 hour update delay, 3 reopens and a 4-day gap.
				bean = parse("1,40,1,3,4");
			} catch (Throwable e) {
				Crashlytics.logException(e);
			}
		}
		// The result is null only if the default string also fails to parse.
		return bean;
	}

	private VolcanoRemoteBean parse(String configStr) {
		// Fields are read by position and must be in the order switch, install hours, update
		// hours, count, gap days. Fewer than five fields throws ArrayIndexOutOfBoundsException; an
		// empty string splits to one empty field, so it fails the same way. Extra fields are
		// ignored.
		String[] split = configStr.split(",");
		// Only the exact text "1" opens the switch; "true", " 1" or any other value leaves it
		// closed.
		boolean isSwitchOpen = "1".equals(split[0]);
		// The long constant promotes the int, so large hour values do not overflow int arithmetic.
		long newInstallDelay = Integer.parseInt(split[1]) * TimeUtil.HOUR_IN_MILLIS;
		long updateDelay = Integer.parseInt(split[2]) * TimeUtil.HOUR_IN_MILLIS;
		int maxReopenCount = Integer.parseInt(split[3]);
		// The gap is given in days.
		long reopenGap = Integer.parseInt(split[4]) * TimeUtil.DAY_IN_MILLIS;
		return new VolcanoRemoteBean(configStr, isSwitchOpen, newInstallDelay, updateDelay, maxReopenCount, reopenGap);
	}

	/**
	 * Fields are set only by the constructor and have no setters, so a bean never changes after
	 * parse builds it.
	 */
	public static class VolcanoRemoteBean {

		private String mOriginalStr;
		private boolean mVolcanoSwitch;
		private long mVolcanoNewInstallDelayMillis;
		private long mVolcanoUpdateDelayMillis;
		private int mMaxReopenCount;
		private long mReopenGapMillis;

		public VolcanoRemoteBean(String originalStr, boolean volcanoSwitch, long volcanoNewInstallDelayMillis,
				long volcanoUpdateDelayMillis, int maxReopenCount, long reopenGapMillis) {
			mOriginalStr = originalStr;
			mVolcanoSwitch = volcanoSwitch;
			mVolcanoNewInstallDelayMillis = volcanoNewInstallDelayMillis;
			mVolcanoUpdateDelayMillis = volcanoUpdateDelayMillis;
			mMaxReopenCount = maxReopenCount;
			mReopenGapMillis = reopenGapMillis;

		}

		/**
		 * Returns the string the bean was parsed from, which is the default text when the fallback
		 * was used.
		 */
		public String getOriginalStr() {
			return mOriginalStr;
		}

		public boolean isVolcanoSwitchOpen() {
			return mVolcanoSwitch;
		}

		public long getVolcanoNewInstallDelayMillis() {
			return mVolcanoNewInstallDelayMillis;
		}

		public long getVolcanoUpdateDelayMillis() {
			return mVolcanoUpdateDelayMillis;
		}

		public int getMaxReopenCount() {
			return mMaxReopenCount;
		}

		public long getReopenGapMillis() {
			return mReopenGapMillis;
		}

	}

}
