package com.ixbedor;

/**
 * Firebase事件ID
 */
public class FirebaseEventID {
    // 每日打开App ID
    public final static int ID_DAYLY_ACTIVE = 1;

    // 广告ID start index
    public final static int ID_AD_START_INDEX = 300;
}
