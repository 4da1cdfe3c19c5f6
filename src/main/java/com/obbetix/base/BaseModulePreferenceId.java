/*
 * Keys for values stored in the base preferences file.
 */
package com.obbetix.base;

public class BaseModulePreferenceId {
    public static final String IS_BUY_USER = "is_buy_user";
    public static final String APP_FIRST_INSTALL_MILLIS = "app_first_install_millis";
}
