/*
 * Shared package-name constants for the Facebook and Facebook Lite apps.
 */
package com.zalvenex.adsource;

public class AdConst {
    public static class PackageName {
        public static final String FACEBOOK = "com.facebook.katana";
        public static final String FACEBOOK_LITE = "com.facebook.lite";
    }
}
