package com.ixbedor;

/**
 * Firebase事件集合
 */
public class FirebaseEvent {

    /** 每日打开App */
    public static final String EVENT_DAILY_ACTIVE = "event_app_daily_active";

    /** 每日签到 */
    public static final String EVENT_FIREBASE_DAILY = "event_daily_sign_in";

    /** 广告请求 */
    public static final String EVENT_AD_REQUEST = "event_ad_request";

    /** 广告展示 */
    public static final String EVENT_AD_SHOW = "event_ad_show";

    /** 广告点击 */
    public static final String EVENT_AD_CLICK = "event_ad_click";
}
