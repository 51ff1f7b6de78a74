/*
 * Converts epoch timestamps into local day numbers and into formatted date or time strings, builds
 * calendar values for today, and parses longs leniently. The three string formatters share one
 * rule: a 13-character input is read as milliseconds, a 10-character one as seconds and multiplied
 * by 1000, and any other length yields null. Every day comparison goes through toDay, so results
 * follow the device's default time zone.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.model.DayOfWeekNormalizer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtil {
    /**
     * Equals 86,400,000 ms; the L suffix makes the final multiplication happen in long.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static boolean isSameDayOfMillis(final long ms1, final long ms2) {
        // The interval bound rejects pairs a full day or more apart before the time-zone lookups
        // in toDay. Pairs under a day apart can still fall on either side of local midnight, and
        // the day-number comparison settles that.
        final long interval = ms1 - ms2;
        return interval < ONE_DAY_MILLIS
                && interval > -1L * ONE_DAY_MILLIS
                && toDay(ms1) == toDay(ms2);
    }

    public static boolean isYesterday(long ms) {
        // True only when today's local day number is exactly one more than that of ms, so any time
        // on the previous calendar day counts: 23:59 yesterday does, 00:01 today does not.
        return toDay(System.currentTimeMillis()) - toDay(ms) == 1;
    }

    public static long toDay(long ms) {
        // Shifts the UTC instant by the zone offset in force at that instant, DST included, before
        // dividing, so each local midnight starts a new number; in UTC+8, ms 57,600,000 (16:00 UTC
        // on day 0) becomes 86,400,000 / 86,400,000 = day 1.
        return (ms + TimeZone.getDefault().getOffset(ms)) / (ONE_DAY_MILLIS);
    }

    /* * 将日期格式为 2018/03/04 */
    public static String formatSlashDate(String dateString) {
        String date = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        // dateString must be non-null; "1520121600000" is read as milliseconds and "1520121600" as
        // seconds, while non-numeric text of either length throws NumberFormatException.
        if (dateString.length() == 13) {
            //毫秒
            long timestamp = Long.parseLong(dateString);
            date = sdf.format(new Date(timestamp));
        } else if (dateString.length() == 10) {
            //秒
            long timestamp = Long.parseLong(dateString) * 1000;
            date = sdf.format(new Date(timestamp));
        }

        return date;
    }

    /* * 将日期格式为 2018-03-04 */
    public static String formatDashDate(String dateString) {
        String date = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        if (dateString.length() == 13) {
            //毫秒
            long timestamp = Long.parseLong(dateString);
            date = sdf.format(new Date(timestamp));
        } else if (dateString.length() == 10) {
            //秒
            long timestamp = Long.parseLong(dateString) * 1000;
            date = sdf.format(new Date(timestamp));
        }

        return date;
    }

    /**
     * 给当前日期加上几天显示成几年几月几日
     */
    public static String formatDateAfterDays(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar calendar = Calendar.getInstance();
        // Calendar carries over months and years and accepts negative days, e.g. adding 3 days to
        // 30 December gives 02 January of the next year.
        calendar.add(Calendar.DATE, days);
        Date resultDate = calendar.getTime(); //结果
        return format.format(resultDate);
    }

    /* * 将日期格式为 12:00 */
    public static String formatHourMinute(String dateString) {
        String date = null;

        // HH is the 24-hour clock, so 1:30 pm prints as 13:30 in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        if (dateString.length() == 13) {
            //毫秒
            long timestamp = Long.parseLong(dateString);
            date = sdf.format(new Date(timestamp));
        } else if (dateString.length() == 10) {
            //秒
            long timestamp = Long.parseLong(dateString) * 1000;
            date = sdf.format(new Date(timestamp));
        }

        return date;
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    /*
     * 获取今天指定时刻的毫秒时间戳
     */
    public static long getTimeOfHourMillis(int hour) {
        Calendar calendar = Calendar.getInstance();
        // Only the time fields change, so the date stays today; HOUR_OF_DAY takes 0 to 23, and the
        // lenient Calendar moves a value such as 24 into the next day.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static DayOfWeekNormalizer getCurrentWeekDate() {
        // Locale.US fixes English abbreviations such as "Mon-Mar-04", so splitting on "-" yields
        // weekday, month and day in that order whatever the device language.
        String currentDateTime = new SimpleDateFormat("EEE-MMM-dd", Locale.US).format(new Date());
        DayOfWeekNormalizer normalizer = null;
        if (!TextUtils.isEmpty(currentDateTime)) {
            normalizer = new DayOfWeekNormalizer();
            String[] split = currentDateTime.split("-");
            normalizer.weekday = split[0];
            normalizer.month = split[1];
            normalizer.day = split[2];
            normalizer.normalizeWeekday();
        }
        return normalizer;
    }

    public static long parseLong(String string) {
        // Null or empty input, and any text that Long.parseLong rejects after trimming (such as
        // "12a"), all give 0L.
        if (!TextUtils.isEmpty(string)) {
            try {
                return Long.parseLong(string.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }
}
