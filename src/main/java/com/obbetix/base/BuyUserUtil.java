/*
 * Stores and reads boolean flags in the base preferences file through BaseModulePreferenceStorage.
 */
package com.obbetix.base;

public class BuyUserUtil {
    public static final String STEP_NOTIFICATION_ENABLE = "step_notification_enable";

    public static void saveBuyUser(boolean isBuyUser) {
        BaseModulePreferenceStorage.getBaseSp().edit()
                .putBoolean(BaseModulePreferenceId.IS_BUY_USER, isBuyUser)
                .apply();
    }

    /**
     * Returns false until saveBuyUser has written a value.
     */
    public static boolean isBuyUser() {
        return BaseModulePreferenceStorage.getBaseSp()
                .getBoolean(BaseModulePreferenceId.IS_BUY_USER, false);
    }

    public static boolean isStepNotificationEnable() {
        // This class only reads this key; it returns false when the key has never been written.
        return BaseModulePreferenceStorage.getBaseSp()
                .getBoolean(STEP_NOTIFICATION_ENABLE, false);
    }

}
