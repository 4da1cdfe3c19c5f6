package com.facebook.share;

/**
 * Stand-in for the Facebook SDK (a share service, not rebuilt here).
 */
public interface Sharer {

    class Result {
    }
}
