package com.zalvenex.base;

/**
 * 控制日志
 * TOAST/LOG/NON
 */
public class LogType {
    // 不显示日志
    public static final int SHOW_TYPE_NONE = 0;

    // LOG显示
    public static final int SHOW_TYPE_LOG = 1;

    // TOAST显示
    public static final int SHOW_TYPE_TOAST = 2;
}
