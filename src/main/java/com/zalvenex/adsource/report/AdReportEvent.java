package com.zalvenex.adsource.report;

/**
 * 广告上报事件名
 */
public class AdReportEvent {

    /**
     * 广告渠道请求
     */
    public static final String EVENT_AD_REQUEST = "event_ad_request";

    /**
     * 广告渠道加载错误
     */
    public static final String EVENT_AD_ERROR = "event_ad_error";


    /**
     * 广告渠道加载
     */
    public static final String EVENT_AD_FILL = "event_ad_fill";


    /**
     * 广告渠道展示
     */
    public static final String EVENT_AD_IMPRESSION = "event_ad_impression";


    /**
     * 广告渠道点击
     */
    public static final String EVENT_AD_CLICK = "event_ad_click";

    /**
     * 命中自家广告补救
     */
    public static final String EVENT_AD_HIT_SUBSTITUTE = "event_ad_hit_substitute";

    /**
     * 命中自家广告缓存
     */
    public static final String EVENT_AD_HIT_CACHE = "event_ad_hit_cache";

}
