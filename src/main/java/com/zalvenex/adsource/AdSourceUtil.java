/*
 * Reports whether a package is installed by asking for its application info through the module's
 * shared context, and applies this to Facebook and Facebook Lite.
 */
package com.zalvenex.adsource;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AdSourceUtil {
    /**
     * 判断app是否安装
     *
     * @param packageName 包名
     */
    public static boolean isAppInstall(String packageName) {
        PackageManager pm = ModuleContext.getContext().getPackageManager();
        ApplicationInfo info = null;
        try {
            info = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package throws before info is assigned, so info stays null and the result is
        // false after the stack trace is printed.
        return info != null;
    }

    /**
     * 是否存在Facebook应用或者Fackbook Lite
     */
    public static boolean isFacebookOrLiteInstalled() {
        return isAppInstall(AdConst.PackageName.FACEBOOK) || isAppInstall(AdConst.PackageName.FACEBOOK_LITE);
    }
}
