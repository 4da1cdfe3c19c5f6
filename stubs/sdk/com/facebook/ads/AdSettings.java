package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): the test devices.
 */
public class AdSettings {
    private static final Set<String> sTestDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        sTestDevices.add(deviceIdHash);
    }
}
