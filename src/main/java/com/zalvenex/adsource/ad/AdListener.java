/*
 * Callback for ad loading that reports success, failure with a code and description, clicks and
 * impressions.
 */
package com.zalvenex.adsource.ad;

public interface AdListener {

    String NO_ERROR_STR = "";

    /**
     * 广告加载成功
     */
    void onLoadSuccess(Object object);

    /**
     * @param desc 错误描述
     */
    void onLoadFailed(int code, String desc);
    /**
     * 广告被点击
     */
    void onClicked(Object object);

    /**
     * 广告被被曝光
     */
    void onImpression(Object object);
}
