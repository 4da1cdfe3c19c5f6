/*
 * Keeps the ad module's context, debug flag and ad source id table in static fields that every
 * caller shares. init must run before getContext is used, because AdmobBannerLoader builds its
 * views with that context. Until then the getters return null or false.
 */
package com.zalvenex.adsource;

import android.content.Context;

import com.zalvenex.adsource.adsource.id.IAdSourceId;

/**
 * 保存广告源模块使用的上下文、调试开关和广告源ID表
 */
public class ModuleContext {
    private static Context sContext;
    private static boolean sDebug;
    private static IAdSourceId sAdSourceId;

    public static void init(Context context, boolean debug) {
        sContext = context;
        sDebug = debug;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setAdSourceId(IAdSourceId adSourceId) {
        sAdSourceId = adSourceId;
    }

    public static IAdSourceId getIAdSourceId() {
        return sAdSourceId;
    }
}
