package com.obbetix.base.incident;

/**
 * How a call ended.
 */
public class CSENDEvent {
    public static final int CALL_IN = 1;
    public static final int CALL_OUT = 2;
    public static final int CALL_MISS = 3;
}
