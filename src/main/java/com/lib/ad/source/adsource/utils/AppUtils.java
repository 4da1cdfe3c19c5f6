/*
 * Checks whether Facebook or Facebook Lite is installed by querying the package manager; a null
 * context or package name gives false without any lookup.
 */
package com.lib.ad.source.adsource.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {


    public static boolean isFbExist(Context context) {
        // Lite is queried only when the main app is not found.
        return isAppExist(context, "com.facebook.katana") || isAppExist(context, "com.facebook.lite");
    }

    public static boolean isAppExist(Context context, String packageName) {
        if (context != null && packageName != null) {
            try {
                context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
