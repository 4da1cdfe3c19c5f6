package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): its test devices
 * matter only to the network's servers.
 */
public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
