/*
 * Callback contract for ad loading, rewards, clicks, failures and finished data, with untyped
 * payloads.
 */
package com.dorrovia.yuandu.adslibrary;

public interface RequestCallback {
    void onAdLoadWithPos(Object view, int pos);

    void onAdRewarded(int count);

    void onAdDontRewarded(String adId);

    void onAdClicked(Object view);

    void onAdFail(String failReason);

    void onAdDataFinish(Object object);
}
