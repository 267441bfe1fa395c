/*
 * Date helpers for day differences, day labels, calendar shifts and formatting. The day helpers
 * shift epoch milliseconds by the time zone's raw offset and divide by a day's length, so they
 * count local calendar days. The plus methods move a time by days or months with Calendar in the
 * default time zone. The formatters return an empty string for a null date or a non-positive time.
 * Consts collects the date patterns used with them.
 */
package com.i5u.jcapp.jcapplication.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeTo {

    /**
     * Pattern strings for SimpleDateFormat or Android DateFormat, plus a default charset name.
     */
    public static class Consts {

        public static final String DEF_CHARSET = "UTF-8";
        public static final String DATE_FORMAT = "yyyy-MM-dd";
        public static final String Fromate_Z = "yyyy-MM-dd E";
        public static final String GL_DATA_FORMAT = "yyyy年MM月dd日";
        public static final String GL_DATA_FORMAT_EN = "yyyy/MM/dd";
        public static final String GL_DATA_MONTH_FORMAT = "yyyy年MM月";
        public static final String GL_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
        public static final String GL_TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
        public static final String GL_DATA_FORMAR_YEARMONTH = "MM月dd日";
        public static final String GL_DATA_FORMAR_MONTH_DAY = "MM/dd";

    }

    /***
     * 两个时间相差的天数
     *
     * @param now
     * @param then
     * @return
     */
    public static int getDaysBetween(long now, long then) {
        // Only the raw offset is used, so daylight saving time is not included in the shift.
        TimeZone timezone = Calendar.getInstance().getTimeZone();//时区
        int offSet = timezone.getRawOffset();
        // Adding the offset before dividing by 86,400,000 milliseconds makes the quotient a local
        // day number; the result is then <code>then</code>'s day minus <code>now</code>'s day, so
        // 23:00 on one day and 01:00 on the next give 1.
        long a = (offSet + now) / (1000 * 60 * 60 * 24);
        long b = (offSet + then) / (1000 * 60 * 60 * 24);
        return (int) (b - a);
    }

    /**
     * Uses the same local day count as getDaysBetween and turns a difference of 0, 1 or 2 into a
     * Chinese label for today, tomorrow or the day after tomorrow; any other difference, including
     * a negative one, gives an empty string.
     */
    public static String getDayString(long now, long then) {
        TimeZone timezone = Calendar.getInstance().getTimeZone();//时区
        int offSet = timezone.getRawOffset();
        long a = (offSet + now) / (1000 * 60 * 60 * 24);
        long b = (offSet + then) / (1000 * 60 * 60 * 24);
        int bt = (int) (b - a);
        String day = "";
        switch (bt) {
            case 0:
                day = "今天";
                break;
            case 1:
                day = "明天";
                break;
            case 2:
                day = "后天";
                break;
            default:
                break;
        }
        return day;
    }

    /**
     * 获取当前时间字符串
     *
     * @return yyyy-MM-dd
     */
    public static String getTodayString() {
        // Uses the device's default time zone, matching the start date built with monthPlus in the
        // order query.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    /***
     * 日期加天数
     * @param now   基准时间
     * @param days  天数
     * @return
     */
    public static Date datePlus(long now, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        // Calendar.add carries into the month and year, so adding 3 days to the 30th of a 31-day
        // month gives the 2nd of the next month.
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    /**
     * 日期加天数,返回毫秒数
     * @param now
     * @param days
     * @return
     */
    public static long datePlus_l(long now, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.add(Calendar.DATE, days);
        return cal.getTimeInMillis();
    }

    public static Date datePlus(Date d, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }


    /**
     * Calendar.add keeps the day of month when it can and otherwise moves it to the last day, so
     * the 31st shifted by one month into a 30-day month lands on the 30th.
     */
    public static Date monthPlus(Date d, int months) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.MONTH, months);
        return cal.getTime();
    }

    public static long monthPlus(long  now, int months) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.add(Calendar.MONTH, months);
        // The long form returns epoch milliseconds, which conv_Date2Str can format directly.
        return cal.getTimeInMillis();
    }

    public static String convDate2Str(Date date, String format) {
        if (date == null) return "";
        // Android DateFormat uses its own pattern rules, which cover the common yyyy, MM, dd, HH
        // and mm letters used in Consts.
        return android.text.format.DateFormat.format(format, date).toString();
    }

    /**
     * 日期转换成字符串（长整型时间+格式）
     *
     * @param p_time 日期的毫秒数
     * @param p_pattern 格式
     * @return 字符串形式
     */
    public static String conv_Date2Str(long p_time, String p_pattern) {
        // Zero or negative times, including the epoch itself, are treated as unset and give an
        // empty string.
        if (p_time > 0) {
            return android.text.format.DateFormat.format(p_pattern,p_time).toString();
        } else {
            return "";
        }
    }
}
