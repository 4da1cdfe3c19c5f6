/*
 * Opens the private base_sp preferences file through BaseModuleContext's context, so
 * BaseModuleContext.init must have stored a context first.
 */
package com.obbetix.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbetix.base.global.GlobalPreferenceFileName;

public class BaseModulePreferenceStorage {

    public static SharedPreferences getBaseSp() {
        return BaseModuleContext.getContext().getSharedPreferences(GlobalPreferenceFileName.BASE_SP_FILE_NAME, Context.MODE_PRIVATE);
    }
}
