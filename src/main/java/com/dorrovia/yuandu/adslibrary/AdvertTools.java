/*
 * Static helpers that answer two yes/no questions from a Context: whether a package is installed,
 * checked through a package manager lookup, and whether the device has a connected active network.
 * Both return false instead of throwing when the context is null or the lookup fails.
 */
package com.dorrovia.yuandu.adslibrary;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdvertTools {

    /**
     * 判断FB是否存在已经安装
     */
    public static boolean isFbExist(Context context) {
        return isAppExist(context, "com.facebook.katana");
    }

    /**
     * 判断是不是存在这个app，也可以判断系统组件是否存在
     *
     * @param context
     * @param packageName
     */
    public static boolean isAppExist(Context context, String packageName) {
        if (null == context || null == packageName) {
            return false;
        }
        boolean ret;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
            // next line means the package is installed; the returned info itself is not used.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            ret = true;
        } catch (PackageManager.NameNotFoundException e) {
            ret = false;
        } catch (Throwable e) {
            // Any other failure from the package manager is logged and counted as not installed.
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * 该app是否有网络可以用
     */
    public static boolean isNetworkOK(Context context) {
        boolean isok = false;
        if (context != null) {
            ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (con != null) {
                // getActiveNetworkInfo returns null when no network is active, and the next check
                // turns that into false.
                NetworkInfo networkinfo = con.getActiveNetworkInfo();
                if (networkinfo != null && networkinfo.isConnected()) {
                    isok = true;
                }
            }
        }
        return isok;
    }

}
