package com.zalvenex.adsource.ad.event;

import com.zalvenex.adsource.ad.UniAd;

/**
 * Posted on EventBus when the ad for a position has loaded.
 */
public class OnAdLoadedEvent {
    private final int mPosition;
    private final UniAd mUniAd;

    public OnAdLoadedEvent(int position, UniAd uniAd) {
        mPosition = position;
        mUniAd = uniAd;
    }

    public int getPosition() {
        return mPosition;
    }

    public UniAd getUniAd() {
        return mUniAd;
    }
}
