/*
 * Keeps one Context in a static field. getContext returns null until init runs, and each later
 * init replaces the stored value.
 */
package com.zalvenex.base;

import android.content.Context;

/**
 * 保存模块使用的上下文
 */
public class ModuleContext {
    // 上下文
    private static Context sContext;

    /**
     * 初始化上下文
     */
    public static void init(Context context) {
        sContext = context;
    }

    /**
     * 得到初始化上下文
     */
    public static Context getContext() {
        return sContext;
    }

}
