/*
 * Shared timing values in milliseconds, and the preference keys under which the scheduler stores
 * its next due times.
 */
package com.ixbedor;

public class StatConstants {

    public final static long TIME_1_HOUR = 60 * 60 * 1000L;

    public final static long TIME_1_MINUTE = 60 * 1000L;

    /**
     * 8 × 3,600 × 1,000 = 28,800,000 ms; the L suffix makes the product a long.
     */
    public final static long TIME_8_HOUR = 8 * 3600 * 1000L;

    public final static String TARGET_TIME_8_HOUR = "UPLOAD_PROTOCOL_TARGET_TIME_8_HOUR";

    public final static String TARGET_TIME_1_HOUR = "UPLOAD_PROTOCOL_TARGET_TIME_1_HOUR";

    public static String WORK_START = "WORK_START";

    public final static String DEFAULT_SHAREPREFERENCES_FILE = "default_sharepreferences_file_name";


}
