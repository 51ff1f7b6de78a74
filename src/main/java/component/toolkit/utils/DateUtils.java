/*
 * Static helpers that turn epoch times into display strings, parse strings back into dates, and
 * test how two times relate by day, week, year or elapsed span. Units vary by method: dateFormat,
 * getDate, dateFormatMMDD, formatTime and the long and String daysBetween take Unix seconds and
 * multiply by 1000, while the rest take milliseconds. Most methods catch failures and return a
 * fallback such as null, "", 0, false or the input string, so callers must check for those.
 */
package component.toolkit.utils;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    public static final int SECONDS_IN_DAY = 60 * 60 * 24;
    /**
     * The 1000L literal forces long arithmetic; the value is 86,400,000.
     */
    public static final long MILLIS_IN_DAY = 1000L * SECONDS_IN_DAY;
    private static final String STR_DATEFORMAT = "yyyy-MM-dd";

    public static final int WEEKSUM = 7;

    /**
     * getDateInstance gives a locale-default DateFormat, and applyPattern then replaces its
     * pattern with the enum's one. Here time is in milliseconds, and a null Long throws when it is
     * unboxed.
     */
    public static String Date2String(Long time, DATE_PATTERN pattern) {
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
        Date date = new Date(time);
        sdf.applyPattern(pattern.getPattern());
        String result = sdf.format(date);
        return result;
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date string2Date(String dateString, DATE_PATTERN pattern) {
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
        sdf.applyPattern(pattern.getPattern());
        try {
            Date result = sdf.parse(dateString);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * timeStr must hold milliseconds as digits; non-numeric text gives "".
     */
    public static String Date2String(String timeStr, DATE_PATTERN pattern) {
        try {
            Long time = Long.valueOf(timeStr);
            return Date2String(time, pattern);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * On any failure, including a null string, this formats the current time instead. No error
     * reaches the caller.
     */
    public static String Date2String(String timeStr) {
        try {
            Long time = Long.parseLong(timeStr);
            return Date2String(time);
        } catch (Exception e) {
            e.printStackTrace();
            return Date2String(System.currentTimeMillis());
        }
    }

    /**
     * Formats milliseconds as yyyy.MM.dd HH:mm; a null time fails on unboxing and yields null.
     */
    public static String Date2String(Long time) {
        try {
            Date date = new Date(time);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm"); // 定义格式，不显示毫秒
            return formatter.format(date);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }

    /**
     * Orders by exact millisecond and returns -1, 0 or 1.
     */
    public static int compareDate(Date date1, Date date2) {
        if (date1.getTime() > date2.getTime()) {
            return 1;
        } else if (date1.getTime() < date2.getTime()) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Two times match when their year-month-day strings match in the default zone, so the check is
     * by calendar day, not a 24-hour span.
     */
    public static boolean isSameDate(long a, long b) {
        boolean flag = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            String date1 = format.format(a);
            String date2 = format.format(b);
            flag = TextUtils.equals(date1, date2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Despite the name, this returns true when the two yyyy-MM-dd dates fall in the same week. It
     * returns false if either date fails to parse.
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isSameDate(String date1, String date2) {
        SimpleDateFormat yyyyMMDD = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = yyyyMMDD.parse(date1);
            d2 = yyyyMMDD.parse(date2);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        // Weeks run Monday to Sunday for both calendars.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal2.setFirstDayOfWeek(Calendar.MONDAY);

        cal.setTime(d1);
        cal2.setTime(d2);

        int subYear = cal.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        if (subYear == 0) {
            if (cal.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        } else if (subYear == 1 && cal2.get(Calendar.MONTH) == 11) {
            if (cal.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        } else if (subYear == -1 && cal.get(Calendar.MONTH) == 11) {
            if (cal.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Built once at class load with the default zone and locale. They are shared by dateFormat,
     * dateFormatLocal and dateFormatMMDD.
     */
    static DateFormat format1 = new SimpleDateFormat("HH:mm");
    static DateFormat format2 = new SimpleDateFormat("MM月dd日 HH:mm");
    static DateFormat format3 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    static DateFormat format4 = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * stringTime is in Unix seconds. The output is HH:mm for today, MM月dd日 HH:mm for this year,
     * and the full date otherwise. Bad input is returned unchanged.
     */
    public static String dateFormat(Context context, String stringTime) {
        try {
            Date current = new Date();
            Date time = new Date(Long.parseLong(stringTime) * 1000L);
            if (isSameDay(time, current)) {
                return format1.format(time);
            } else if (isSameYear(time, current)) {
                return format2.format(time);
            } else {
                return format3.format(time);
            }
        } catch (Exception e) {
        }
        return stringTime;
    }

    /**
     * Takes milliseconds. "刚刚" is returned only if formatting throws.
     */
    public static String dateFormatLocal(Context context, long time) {
        String content = "刚刚";
        try {
            Date current = new Date();
            Date publishtime = new Date(time);
            if (isSameDay(publishtime, current)) {
                return format1.format(publishtime);
            } else if (isSameYear(publishtime, current)) {
                return format2.format(publishtime);
            } else {
                return format3.format(publishtime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    private static boolean isSameYear(Date date, Date time) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(time);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);

    }

    /**
     * Converts seconds to a Date and gives null if stringTime is not a number.
     */
    public static Date getDate(Context context, String stringTime) {
        try {
            return new Date(Long.parseLong(stringTime) * 1000L);
        } catch (Exception e) {
        }
        return null;
    }

    private static boolean isSameDay(Date date, Date time) {
        return isSameDayOfMillis(date.getTime(), time.getTime());
    }

    /**
     * Pairs a day or more apart are rejected first. The local day indexes then decide, so 23:00
     * and 01:00 the next local day are 2 hours apart but return false.
     */
    public static boolean isSameDayOfMillis(final long ms1, final long ms2) {
        final long interval = ms1 - ms2;
        return interval < MILLIS_IN_DAY
                && interval > -1L * MILLIS_IN_DAY
                && toDay(ms1) == toDay(ms2);
    }

    /**
     * Adds the zone offset in effect at ms, then integer-divides to get a local day index. In
     * UTC+8, 16:00 UTC becomes 00:00 local, so the index moves to the next day.
     */
    private static long toDay(long ms) {
        return (ms + TimeZone.getDefault().getOffset(ms))
                / MILLIS_IN_DAY;
    }

    public static Calendar getCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static String getNowTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
        String nowTime = format.format(new Date());
        return nowTime;
    }

    /**
     * Keeps today's date and sets the time to hourOfDay:minute:00.000. Calendar is lenient by
     * default, so hour 25 rolls over to 01:00 the next day.
     */
    public static long getTodayTimes(int hourOfDay, int minute) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mCalendar.set(Calendar.MINUTE, minute);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        return mCalendar.getTimeInMillis();
    }

    /**
     * 判断时间是否处于当前时间前后指定时长内
     **/
    public static boolean isInsideGeneralTime(long generalTime, long amountTime) {
        // Both bounds are exclusive, and the clock is read separately for each side.
        return generalTime < (System.currentTimeMillis() + amountTime) &&
                generalTime > (System.currentTimeMillis() - amountTime);
    }


    /**
     * Picks the largest unit whose whole count is positive. For example, 5,400,000 ms gives 0
     * days, then 1 hour, so the result is "1小时前".
     */
    public static String getTimeBetween(long now, long before) {
        long ms = now - before;
        long days = ms / (24 * 60 * 60 * 1000);
        if (days > 0) {
            return days + "天前";
        }
        long hours = ms / (60 * 60 * 1000);
        if (hours > 0) {
            return hours + "小时前";
        }
        long minutes = ms / (60 * 1000);
        if (minutes > 0) {
            return minutes + "分钟前";
        }
        return ms / 1000 + "秒前";
    }

    /**
     * 格式时间
     */
    public static String formatTime(long secs) {
        // secs is in Unix seconds, and a time in the future gives "".
        long now = System.currentTimeMillis() / 1000;
        long interval = now - secs;
        if (interval < 0) return "";

        int min = 60;
        int hour = min * 60;
        long hours = interval / hour;
        long mins = interval % hour / min;
        long sec = interval % min;
        // For example, an interval of 3,700 gives hours 1 and "1小时前". An interval of 120 gives
        // mins 2 and "1小时内", and 40 gives "40秒". From 24 hours on, the output is the plain date.
        if (hours >= 24) {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(secs * 1000));
        } else if (hours >= 1) {
            return hours + "小时前";
        } else if (mins >= 1) {
            return "1小时内";
        } else return sec + "秒";
    }

    public static String secondConvertHour(long time) {
        // Converts seconds to hours rounded to one decimal, HALF_UP. At 10,000 hours or more, the
        // value is shown in 万, so 36,000,000 s becomes "1.0万" and 5,400 s becomes "1.5".
        double hour = (time / 3600.0);
        String value = "";
        if (hour >= 10000) {
            hour = hour / 10000;
            value = "万";
        }
        BigDecimal b = new BigDecimal(hour);
        hour = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return hour + value;
    }

    public static String getDateFormatStr(long time) {
        try {
            Date date;
            // Zero or negative time means today's date.
            if (time <= 0) {
                date = new Date();
            } else {
                date = new Date(time);
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            LogUtils2.d(ContentValues.TAG, e.toString());
        }
        return "";
    }

    /**
     * Uses h:mm:ss once there is at least an hour, without zero-padding the hour, and mm:ss
     * otherwise. For example, 3,725 gives "1:02:05" and 125 gives "02:05".
     */
    public static String formatTime2hours(int time) {
        if (time < 0) {
            return "";
        }
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        String format;
        String finalStr = "";
        if (hour != 0) {
            if (hour < 10) {
                format = "%01d";
            } else {
                format = "%02d";
            }
            finalStr = String.format(Locale.US, format + ":%02d:%02d", hour, minute, second);
        } else {
            finalStr = String.format(Locale.US, "%02d:%02d", minute, second);
        }

        return finalStr;
    }

    /**
     * Minutes are not capped at 59, so 3,725 gives "62:05".
     */
    public static String formatTime2Minutes(int time) {
        if (time < 0) {
            return "";
        }
        int minute = time / 60;
        int second = time % 60;
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    //计算两天时间的天数
    public static final int daysBetween(Date early, Date late) {
        Calendar calst = Calendar.getInstance();
        Calendar caled = Calendar.getInstance();
        calst.setTime(early);
        caled.setTime(late);
        // MILLISECOND is left as it was. The rounding below absorbs those leftover milliseconds
        // and a one-hour daylight-saving shift. The result is negative when late precedes early.
        calst.set(Calendar.HOUR_OF_DAY, 0);
        calst.set(Calendar.MINUTE, 0);
        calst.set(Calendar.SECOND, 0);
        caled.set(Calendar.HOUR_OF_DAY, 0);
        caled.set(Calendar.MINUTE, 0);
        caled.set(Calendar.SECOND, 0);
        // Both dates are moved to midnight and the second difference is divided down and
        // rounded to the nearest day. For example, 23:59 on one day to 00:01 the next gives 1.
        int days = (int) Math.round(((int) (caled.getTime().getTime() / 1000) - (int) (calst.getTime().getTime() / 1000)) / 3600.0 / 24);
        return days;
    }

    /**
     * Both arguments are Unix seconds.
     */
    public static final int daysBetween(long early, long late) {
        Date date1 = new Date(early * 1000);
        Date date2 = new Date(late * 1000);
        return daysBetween(date1, date2);
    }

    /**
     * Unix seconds as text. A non-numeric string throws NumberFormatException, which is not caught
     * here.
     */
    public static final int daysBetween(String early_str, String late_str) {
        Date date1 = new Date(Long.parseLong(early_str) * 1000);
        Date date2 = new Date(Long.parseLong(late_str) * 1000);
        return daysBetween(date1, date2);
    }

    /**
     * timeStamp is in milliseconds, and any failure gives "".
     */
    public static String stampToDate(String timeStamp, DateFormat  dateFormat) {
        String res;
        try {
            long lt = Long.parseLong(timeStamp);
            Date date = new Date(lt);
            res = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return res;
    }

    /**
     * Returns epoch milliseconds, or 0 on a ParseException.
     */
    public static long dateToStamp(String dateStr, DateFormat  dateFormat) {
        long res;
        try {
            Date date = dateFormat.parse(dateStr);
            res = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return res;
    }

    public static boolean isSameDay(long ms1, long ms2) {
        // Compares local day indexes directly, with no one-day distance check.
        return toDay(ms1) == toDay(ms2);
    }

    /**
     * 判断当前日期是否在指定日期区间内
     */
    public static boolean isDaysBetween(String startTime, String endTime) {
        // Both strings use the minute-precision pattern shown and are parsed in the default zone.
        // The range is inclusive through isEffectiveDate, and a parse failure gives false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ENGLISH);
        try {
            Date start = sdf.parse(startTime);
            Date end = sdf.parse(endTime);
            Date now = new Date();
            return isEffectiveDate(now, start, end);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断时间是否在时间段内（两端点可取）
     *
     * @param nowTime   当前时间
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        // An exact match on either endpoint counts as inside. Otherwise nowTime must be strictly
        // between the two, so a start later than the end gives false unless an endpoint matches.
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * These patterns are applied by Date2String and string2Date through getPattern.
     */
    public enum DATE_PATTERN {
        pattern1("yyyy-MM-dd"), pattern2("yyyy年MM月dd日"), pattern3("MM月dd日"), pattern4("yyyyMMdd"), pattern5("yyyy.MM.dd");//yyyy.MM.dd

        private String pattern;

        DATE_PATTERN(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return this.pattern;
        }
    }

    /**
     * Takes seconds and formats them with the shared MM-dd HH:mm formatter. Bad input is returned
     * unchanged.
     */
    public static String dateFormatMMDD(String stringTime) {
        try {
            Date time = new Date(Long.parseLong(stringTime) * 1000L);
            return format4.format(time);
        } catch (Exception e) {
        }
        return stringTime;
    }

    public static boolean isReachReflashTime(long currentTime, long reflashTime, long timeSeg) {
        // True only when the elapsed time is strictly greater than timeSeg, and all three values
        // must use the same unit.
        if (currentTime - reflashTime > timeSeg) {
            return true;
        }
        return false;
    }

}
