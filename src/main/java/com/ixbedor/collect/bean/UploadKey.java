/*
 * Constants shared by the statistics code: protocol numbers that match each bean's mLogSeq, header
 * keys for the upload request, click event keys and entrance ids.
 */
package com.ixbedor.collect.bean;

public class UploadKey {

	/**
	 * Same number as BaseUploadBean.mAppId, "67", held here as an int.
	 */
	public static final int PRODUCT_ID = 67;

	/**
	 * Each value is the number a bean writes as field 0, e.g. UploadAdBean writes "102".
	 */
	public static final class PROTOCOL {
		public static final int P_19 = 19; // 用户信息日志
        public static final int P_45 = 45; // 用户类型
		public static final int P_41 = 41; // 问卷
		public static final int P_101 = 101; // 操作日志
		public static final int P_102 = 102; // 广告日志
	}

	public static final class HEADER_KEY {
		// 网络交互，整体使用的常量
		public static final String LOG_DATA = "vlog";
		public static final String VERSION_CODE = "version";
		public static final String COUNTRY = "country";
		public static final String PRODUCT_ID = "product_id";
		public static final String PROTOCOL_ID = "log_id";

	}

	/**
	 * 数据统计协议，向后台提交点击事件，
	 */
	public static final class CLICK {
		/**
		 * These CLICK and ENTRY members are not final, so code can reassign them at runtime.
		 */
		public static String KEY_APPCHANGENOTIFICATION_SHOW_NOTIFICATION = "appvary_show_notification";
		public static String KEY_NOTIFICATIONBOX_GRANTACCESS = "notificationbox_grant_access";

		public static String KEY_LOCKSCREEN_TURN_OFF = "lockscreen_turn_off_lock";
		public static String KEY_POWERSCREEN_TURN_OFF = "powerscreen_turn_off_lock";
		public static String KEY_BLOCKLIST_SHOWAD = "blocklist_showad";

	}
	
	public static final class ENTRY {
		public static int ENTRY_LOCKSCREEN = 1;
		public static int ENTRY_POWERSCREEN = 17;
	}

}
