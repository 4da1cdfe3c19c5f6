package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): any of its ads.
 */
public interface Ad {
}
