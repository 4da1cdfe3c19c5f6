/*
 * Callback contract through which ADSDK delivers per-position ad load results and clicks.
 */
package com.dorrovia.yuandu.adlib;

public interface ADListener {
    public void loadFailed(int errorCode, String message);
    public void loadSuccess(Object ad);
    public void onClicked();
}
