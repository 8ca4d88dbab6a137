/*
 * Date helpers that build a new SimpleDateFormat on each call to format a Date or epoch
 * milliseconds with a pattern, or to parse a string back. They also turn a past timestamp into a
 * short Chinese relative-time label. formatMillis first passes the value through normalizeDate,
 * which formats and reparses it so that only the fields in the pattern survive.
 */
package com.norvano.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtils {
    private static SimpleDateFormat sdf = new SimpleDateFormat();

    /**
     * 返回距离给定时间的已经过去的时间
     *
     * @param millis 毫秒
     * @return 从 millis 到现在的时间段的文字描述
     */

    public static String formatTimeAgo(long millis) {
        // Seconds since millis, truncated; a future timestamp gives a negative gap and, within the
        // current year, falls through to "刚刚".
        long currentTimeMillis = System.currentTimeMillis();
        long timeGap = (currentTimeMillis - millis) / 1000;
        System.out.println("timeGap: " + timeGap);
        Calendar sysCalendar = Calendar.getInstance();
        sysCalendar.setTimeInMillis(currentTimeMillis);
        Calendar temp = Calendar.getInstance();
        temp.setTimeInMillis(millis);
        int year = temp.get(Calendar.YEAR);
        int sysyear = sysCalendar.get(Calendar.YEAR);
        if (year < sysyear) {
            return formatMillis(millis, "yyyy年MM月dd日");
        } else {
            // Checks run from the widest range to the narrowest with integer division, so a gap of
            // 90000 seconds yields 90000 / 86400 = 1, "1天前", and a gap of 7200 seconds yields
            // "2小时前". Boundaries are exclusive: exactly 3600 seconds still reports "60分钟前".
            if (timeGap > 60 * 60 * 24 * 7) {
                return formatMillis(millis, "yyyy年MM月dd日");
            } else if (timeGap > 60 * 60 * 24L) {
                return timeGap / (60 * 60 * 24) + "天前";
            } else {
                if (timeGap > 60 * 60L) {
                    return timeGap / 3600 + "小时前";
                }
                if (timeGap > 60) {
                    return timeGap / 60 + "分钟前";
                } else {
                    return "刚刚";
                }
            }
        }
    }

    /**
     * 返回日期的指定格式的文本表示
     *
     * @param date   待格式化的 Date
     * @param format 如果不知道如何格式化，参考以下范例<br>{@code yyyy-MM-dd hh:mm a} 2012-08-23 10:41 上午<br
     *               > {@code yyyy-MM-dd hh:mm:ss} 2012-08-23 10:44:23<br>{@code MM月dd日
     *               hh:mm} 07月30日 08:00
     * @return 日期的文本表示
     */
    public static String format(final Date date, final String format) {

        SimpleDateFormat tmpSdf = new SimpleDateFormat(format);
        return tmpSdf.format(date);
    }

    /**
     * 返回毫秒数的指定格式的文本表示
     *
     * @param millis 毫秒数
     * @param format 日期格式 [{@link java.text.SimpleDateFormat}] *
     * @return 返回给定毫秒数的在指定格式下的表示
     */
    public static String formatMillis(final long millis, final String format) {

        return format(normalizeDate(millis, format), format);
    }

    public static Date parse(final String source, final String format) {
        SimpleDateFormat tmpSdf = new SimpleDateFormat(format);
        try {
            return tmpSdf.parse(source);
        } catch (final ParseException e) {
            e.printStackTrace();
            // Callers get null when the string does not match the pattern.
            return null;
        }
    }

    public static Date normalizeDate(final long millis, final String format) {

        // With the pattern "yyyy年MM月dd日" the round trip drops the time of day, leaving midnight in
        // the default time zone.
        return parse(format(new Date(millis), format), format);
    }
}
