/*
 * Static reporting hooks, one for each ad step: request, fill, failure, impression, click and the
 * two in-house fallbacks. Each hook is keyed by ad position and AdType.
 */
package com.zalvenex.adsource.report;

import com.zalvenex.adsource.adsource.AdType;

public class AdReport {

    /**
     * 广告渠道请求
     */
    public static void adRequest(int adPosition, AdType type) {

    }


    /**
     * 广告渠道加载错误
     *
     * @param code       错误码
     */
    public static void adFail(int adPosition, AdType type, int code) {

    }

    /**
     * 广告渠道加载
     */
    public static void adFill(int adPosition, AdType type) {

    }

    /**
     * 广告渠道展示
     */
    public static void adImpression(int adPosition, AdType type) {

    }

    /**
     * 广告渠道点击
     */
    public static void adClick(int adPosition, AdType type) {

    }


    /**
     * 命中自家广告补救
     */
    public static void adHitSubstitute(int adPosition, AdType type) {

    }

    /**
     * 命中自家广告缓存
     */
    public static void adHitCache(int adPosition, AdType type) {

    }


    /**
     * Turns the position into decimal text by concatenation; for example, 12 becomes "12" and -1
     * becomes "-1".
     */
    private static String getPositionStr(int adPosition){
        String positionStr = "" + adPosition;
        return positionStr;
    }

}
