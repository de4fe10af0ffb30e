package com.cynorix.cloundlibrary.manager.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates from and to epoch milliseconds, in the device's time zone.
 */
public class DateUtils {

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** yyyy-MM-dd */
    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /** yyyyMMdd, the form the date fields are parsed back from. */
    public static String formatDay(long time) {
        return format(time, "yyyyMMdd");
    }

    /** yyyy-MM */
    public static String formatYearMonth(long time) {
        return format(time, "yyyy-MM");
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatDateTimeMinute(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** yyyyMMddHHmmss */
    public static String formatCompactDateTimeSecond(long time) {
        return format(time, "yyyyMMddHHmmss");
    }

    /** The time of the text in the pattern, or 0 when it does not parse. */
    public static long parseTime(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
