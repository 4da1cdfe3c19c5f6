package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network (an ad service, not rebuilt here).
 */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
