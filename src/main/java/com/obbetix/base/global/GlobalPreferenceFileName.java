/*
 * Names of private SharedPreferences files. BASE_SP_FILE_NAME and APP_VERSIONS_SP_FILE_NAME are
 * opened by the base and version storage classes.
 */
package com.obbetix.base.global;

public class GlobalPreferenceFileName {
    public static final String GLOBAL_SP_FILE_NAME = "global_sp";
    public static final String BASE_SP_FILE_NAME = "base_sp";
    public static final String REMINDER_SP_FILE_NAME = "reminder_sp";

    public static final String APP_VERSIONS_SP_FILE_NAME = "app_versions_sp";
}
