/*
 * Time helpers: millisecond unit constants, a local day index counted from the epoch, an
 * hours-minutes-seconds formatter, and a check of the time elapsed since the install time stored
 * by BaseModuleContext.init.
 */
package com.obbetix.base;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtil {

    public static final long SECOND_IN_MILLIS = 1000;
    public static final long MINUTE_IN_MILLIS = SECOND_IN_MILLIS * 60;
    public static final long HOUR_IN_MILLIS = MINUTE_IN_MILLIS * 60;
    public static final long DAY_IN_MILLIS = HOUR_IN_MILLIS * 24;

    /**
     * 与1970年1月1日相隔的天数（以Android的默认时区为参照）
     * @param currentTime 当前时间戳
     * @return 天数
     */
    public static long dayFrom1970(long currentTime) {
        // getRawOffset leaves out daylight saving. In UTC+8 the offset is 28,800,000, so
        // 57,600,000 (16:00 UTC) gives 86,400,000 / 86,400,000 = day 1.
        int offset = TimeZone.getDefault().getRawOffset();
        return (currentTime + offset) / (3600 * 1000 * 24);
    }

    @NonNull
    public static String getMillisToTimeStr(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1);

        // For 3,725,000 ms, hours = 1, minutes = 62 % 60 = 2 and seconds = 3725 % 60 = 5, giving
        // "1h 2m 5s". For 125,000 ms there are no hours, giving "2m 5s".
        return hours != 0 ?
                String.format(Locale.US, "%dh %dm %ds", hours, minutes, seconds) :
                String.format(Locale.US, "%dm %ds", minutes, seconds);
    }

    /**
     * 是否安装天数后
     *
     * @param days 安装天数
     * @return 是
     */
    public static boolean isInstallDaysAfter(int days) {
        SharedPreferences baseSp = BaseModulePreferenceStorage.getBaseSp();
        long currentTimeMillis = System.currentTimeMillis();
        // With no stored install time, the current time is used, so the difference is 0 and the
        // method returns false.
        long appFirstInstallMillis = baseSp.getLong(BaseModulePreferenceId.APP_FIRST_INSTALL_MILLIS, currentTimeMillis);

        return (currentTimeMillis - appFirstInstallMillis) > (DAY_IN_MILLIS * days);
    }
}
