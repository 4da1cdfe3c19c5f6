package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): native ad heights.
 */
public class NativeAdView {

    public enum Type {
        HEIGHT_100(100), HEIGHT_120(120), HEIGHT_300(300), HEIGHT_400(400);

        private final int mHeight;

        Type(int height) {
            mHeight = height;
        }

        public int getHeight() {
            return mHeight;
        }
    }
}
