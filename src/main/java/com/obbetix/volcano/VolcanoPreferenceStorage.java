/*
 * Gives the charging screen its own private preference file, volcano_sp, so its keys stay apart
 * from the app's other files.
 */
package com.obbetix.volcano;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbetix.base.BaseModuleContext;

public class VolcanoPreferenceStorage {
    private static final String VOLCANO_SP_FILE_NAME = "volcano_sp";

    /**
     * The charging screen's own file. Needs BaseModuleContext.init first.
     */
    public static SharedPreferences getSp() {
        // The lookup runs on each call; the platform caches the file after the first one.
        return BaseModuleContext.getContext().getSharedPreferences(VOLCANO_SP_FILE_NAME, Context.MODE_PRIVATE);
    }
}
