/*
 * Keeps the install timestamp and the last-trigger timestamp in the global shared preferences, and
 * answers time-window questions from them; it also checks the network. The readers fall back to
 * the current time when no install time is stored, so checkSetFirstInstallTime should run before
 * them.
 */
package com.dorrovia.yuandu.steps;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorrovia.yuandu.adslibrary.YLog;

public class Utils {
    public static final String LAST_DAY_MILLIS = "last_day_millis";
    public static final String FIRST_INSTALL_MILLIS = "first_install_millis";

    public static void checkSetFirstInstallTime() {
        SharedPreferences sharedPreferences = PreferenceStorage.getGlobalSp();
        // -1 marks a missing key, so an install time that is already stored is never overwritten.
        if (sharedPreferences.getLong(FIRST_INSTALL_MILLIS, -1) < 0) {
            sharedPreferences.edit().putLong(FIRST_INSTALL_MILLIS, System.currentTimeMillis()).apply();
        }
    }

    public static boolean checkIsLastDayTime() {
        boolean isLastDay = false;
        SharedPreferences sp = PreferenceStorage.getGlobalSp();
        long lastTime = sp.getLong(LAST_DAY_MILLIS, -1);

        // 尚未设置lastMillis的，记录当前时间并返回
        if (lastTime < 0) {
            sp.edit().putLong(LAST_DAY_MILLIS, System.currentTimeMillis()).apply();
            return isLastDay;
        }

        lastTime = sp.getLong(LAST_DAY_MILLIS, 0);
        long currentTime = System.currentTimeMillis();
        long installTime = sp.getLong(FIRST_INSTALL_MILLIS, currentTime);

        YLog.d("step", " install time : " + installTime / (1000 * 60 * 60 * 24) + " last time : " + lastTime / (1000 * 60 * 60 * 24) + "  current time : " + currentTime / (1000 * 60 * 60 * 24));

        // 安装超过2天后不再触发
        if (currentTime - installTime > 1000 * 60 * 60 * 24 * 2) {
            YLog.d("step", " go out 2 day : ");
            return false;
        }

        // 过了一天
        if (currentTime - lastTime > 1000 * 60 * 60 * 24) {
            isLastDay = true;
            sp.edit().putLong(LAST_DAY_MILLIS, System.currentTimeMillis()).apply();
        }
        return isLastDay;

    }

    /**
     * 是否安装了days天以上
     * @param days
     * @return
     */
    public static boolean isInstallDaysAfter(int days) {
        SharedPreferences sp = PreferenceStorage.getGlobalSp();
        long currentTime = System.currentTimeMillis();
        long installTime = sp.getLong(FIRST_INSTALL_MILLIS, currentTime);
        // The test is strictly greater, so a days value of zero returns true once any time has
        // passed. The long literal keeps the product from overflowing int, which 25 days
        // (2,160,000,000 ms) would otherwise do.
        if (currentTime - installTime > 1000L * 60 * 60 * 24 * days) {
            return true;
        }
        return false;
    }

    public static long getInstallMillis() {
        SharedPreferences sp = PreferenceStorage.getGlobalSp();
        return sp.getLong(FIRST_INSTALL_MILLIS, System.currentTimeMillis());
    }

    /**
     * 判断是否有网络
     *
     * @return true 可用 false 不可用
     */
    public static boolean isNetworkOK(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // A null service, no active network, or a network that is not connected all return
            // false.
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
