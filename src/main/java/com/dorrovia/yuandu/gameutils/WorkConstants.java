/*
 * Holds a shared-preference file name, key strings and millisecond constants. The nested classes
 * map one base name to different stored keys by suffix, e.g. WORK_CEND is "WORK_CEND" in ACTION,
 * "WORK_CEND_S" in SWITCH, "WORK_CEND_CT" in SWITCHT and "WORK_CEND_ST" in TSWITCH.
 */
package com.dorrovia.yuandu.gameutils;

public class WorkConstants {
    public static String WORK_START="WORK_START";
    public static  String dailybu="ads_dailybu";

    public static final String DEFAULT_SHAREPREFERENCES_FILE = "default_sharepreferences_file_name";

    /**
     * 24*60*60*1000 = 86400000 is computed in int, which it fits, then widened to long.
     */
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
    public static final long HOUR_MILLIS = 60 * 60 *1000;

    public final static class ACTION{
        public static String WORK_ZERO="WORK_ZERO";
        public static String TEMP_ZERO="TEMP_ZERO";
        public static String WORK_APPTHREE="WORK_APPTHREE";
        public static String WORK_CEND="WORK_CEND";
    }

    /**
     * BigBallDataView stores false under SWITCH.WORK_CEND when the user turns the feature off, and
     * stores the time of that under SWITCHT.WORK_CEND.
     */
    public final static class SWITCH{
        public static String WORK_APPTHREE="WORK_APPTHREE_S";
        public static String WORK_CEND="WORK_CEND_S";
    }



    public final static class SWITCHT{
        public static String TEMP_ZERO="TEMP_ZERO_CT";
        public static String WORK_APPTHREE="WORK_APPTHREE_CT";
        public static String WORK_CEND="WORK_CEND_CT";
    }

    public final static class TSWITCH{
        public static String WORK_SQUTWO="WORK_SQUTWO_ST";
        public static String WORK_CEND="WORK_CEND_ST";
    }
}
