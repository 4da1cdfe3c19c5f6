/*
 * Holds the intent action strings that ScheduleTaskHandler registers its receiver for and fires
 * through its alarms.
 */
package com.ixbedor.crontabtask;

public class IConstantAction {
    public static final String ACTION_UPLOAD_BASIC_STATIC = "upload_library_base_static_data";
    public static final String ACTION_UPLOAD_ONE_HOURE = "upload_library_one_hour";
    public static final String ACTION_UPLOAD_DAILY_ACTIVE = "daily_library_active";
}
