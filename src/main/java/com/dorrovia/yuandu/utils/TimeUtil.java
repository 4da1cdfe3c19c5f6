/*
 * Holds time-unit constants in milliseconds, counts local calendar days from epoch milliseconds,
 * and formats durations as hours, minutes and seconds.
 */
package com.dorrovia.yuandu.utils;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtil {

    public static final long MINUTE_IN_MILLIS = (long) 1000 * 60;
    public static final long HOUR_IN_MILLIS = MINUTE_IN_MILLIS * 60;
    public static final long SECOND_IN_MILLIS = (long) 1000;
    public static final long DAY_IN_MILLIS =  HOUR_IN_MILLIS * (long)24;

    /**
     * Adds the zone's raw offset, which leaves out daylight saving, then divides by a day. With
     * UTC+8, 57,600,000 plus 28,800,000 is 86,400,000, giving day 1 at local midnight.
     */
    public static long dayFrom1970(long time){
        TimeZone mTimeZone = TimeZone.getDefault();

        //加上时区偏移后按天数计算
        long utcDayFrom1970 = (time + mTimeZone.getRawOffset())/DAY_IN_MILLIS;
        return utcDayFrom1970;
    }

    /**毫秒时间戳转换成 1h 2m 30s 格式字符串
     * 规则 不足1小时不用“1h”形式表示
     *
     * @param millis  毫秒时间戳
     * @return 1h 1m 30s
     *
     * */
    public static String getMillisToTimeStr(long millis){
        String stringFormat = "";
        long hour = TimeUnit.MILLISECONDS.toHours(millis);

        // Hours are not wrapped at 24 and leftover milliseconds are dropped. For example,
        // 3,723,500 ms gives "1h 2m 3s" and 125,000 ms gives "2m 5s".
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1);
        long seconds = TimeUnit.MILLISECONDS. toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1) ;
        if (hour != 0)
            stringFormat = String.format(Locale.US,"%dh %dm %ds",hour, minutes, seconds);
        else
            stringFormat = String.format(Locale.US,"%dm %ds", minutes, seconds);
        return stringFormat;
    }

}
