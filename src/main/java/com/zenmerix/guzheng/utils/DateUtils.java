/*
 * Formats a Unix time in seconds as a year/month/day string in the default time zone.
 */
package com.zenmerix.guzheng.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 秒级时间戳转为 2026/12/17 这样的日期，不是数字时抛出NumberFormatException
     */
    public static String timeslashData(String time) {
        // Seconds are multiplied by 1000 because Date takes milliseconds; trim lets surrounding
        // whitespace through.
        long seconds = Long.parseLong(time.trim());
        return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
