package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK (a share service, not rebuilt here): what a share dialog shows.
 */
public abstract class ShareContent {
}
