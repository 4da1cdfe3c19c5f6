package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): an ad that loads
 * by placement id.
 */
public interface Ad {
    String getPlacementId();

    void loadAd();
}
