/*
 * Receives ad events: click, open, close, show and load pass an ad object, while failure passes an
 * error string.
 */
package com.dorrovia.yuandu.utils;

public interface NativeCallback {
    public void onAdClicked(Object nativeResponse);

    public void onAdOpen(Object nativeResponse);

    public void onAdClose(Object nativeResponse);

    public void onAdShow(Object nativeADDataRef);

    //资源加载失败
    public void onAdFail(String error);
    //资源加载成功
    public void onAdLoad(Object response);
}
