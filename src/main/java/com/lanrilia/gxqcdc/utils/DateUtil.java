/*
 * Formats a duration given in minutes as a Chinese day/hour/minute label; getStrByMin scales
 * minutes to milliseconds and hands them to intervalDateToString2.
 */
package com.lanrilia.gxqcdc.utils;

public class DateUtil {

    public static String getStrByMin(double min) {
        long inter = (long) (min * 60 * 1000);
        return intervalDateToString2(inter);
    }

    /**
     * 时间间隔的格式化（2）
     */
    public static String intervalDateToString2(long dateLong) {
        // Seconds are dropped: 1500.5 minutes is 90030000 ms, which gives 1 day, 1 hour and 0
        // minutes, so the result is "1天1时0分钟".
        long day = dateLong / 1000 / 60 / 60 / 24;
        long hour = (dateLong % (24 * 60 * 60 * 1000) - dateLong % (60 * 60 * 1000)) / (60 * 60 * 1000);
        long minute = ((dateLong % (60 * 60 * 1000) - dateLong % (60 * 1000)) / (60 * 1000));

        StringBuilder stringBuilder = new StringBuilder();
        if (day != 0) {
            stringBuilder.append(day + "天");
        }
        if (hour != 0) {
            stringBuilder.append(hour + "时");
        }
        // Days and hours appear only when non-zero, but minutes always do, so an input of 0 gives
        // "0分钟".
        stringBuilder.append(minute + "分钟");


        return stringBuilder.toString();
    }
}
