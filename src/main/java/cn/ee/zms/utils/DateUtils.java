/*
 * Parses timestamp strings into Chinese relative-time labels, reads fields of the current time,
 * and builds a 42-cell month grid for a calendar view. formatDateTime(String) picks one of the two
 * public patterns by separator, getDate parses the text, and the two-argument overload sorts the
 * age in seconds into a bucket. getDayOfMonth relies on getDaysOfMonth and getLastDaysOfMonth,
 * which in turn use isLeap.
 */
package cn.ee.zms.utils;

import android.text.TextUtils;

import cn.ee.zms.model.local.CalendarBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 日期的工具类
 */

public class DateUtils {
    /**
     * Durations in seconds; a month counts as 30 days and half a year as 180 days, so ONE_MONTH is
     * 30 * 86400.
     */
    private static final long ONE_MINUTE = 60;
    private static final long ONE_HOUR = 3600;
    private static final long ONE_DAY = 86400;
    private static final long ONE_MONTH = 2592000;
    private static final long HALF_YEAR = 15552000;
    private static final long ONE_YEAR = 31104000;

    public static String FORMAT_1 = "yyyy-MM-dd HH:mm:ss";//格式一
    public static String FORMAT_2 = "yyyy/MM/dd HH:mm:ss";//格式二

    /**
     * Returns null rather than throwing when the text does not match, and an empty pattern falls
     * back to FORMAT_2; parsing uses the default locale and time zone.
     */
    private static Date getDate(final String time, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = FORMAT_2;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static String formatDateTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        // The slash check comes first, so a string holding both separators is parsed with
        // FORMAT_2; text with neither separator is returned unchanged.
        if (time.contains("/")) {
            return formatDateTime(time, FORMAT_2);
        } else if (time.contains("-")) {
            return formatDateTime(time, FORMAT_1);
        } else {
            return time;
        }
    }

    public static String formatDateTime(String time, String pattern) {
        Date date = getDate(time, pattern);
        if (date == null) {
            return time;
        }

        long currentTime = date.getTime() / 1000;
        long currentTime1 = new Date().getTime() / 1000;

        // Age in whole seconds; a time in the future gives a negative value and so falls into the
        // first bucket.
        long during = currentTime1 - currentTime;

        // Each bound is inclusive and the unit count is truncated: 3600 seconds gives 60分钟前, 7200
        // gives 2小时前, and anything past 180 days gives 半年前.
        if (during <= ONE_MINUTE) {
            return "刚刚";
        } else if (during <= ONE_HOUR) {
            return during / ONE_MINUTE + "分钟前";
        } else if (during <= ONE_DAY) {
            return during / ONE_HOUR + "小时前";
        } else if (during <= ONE_MONTH) {
            return during / ONE_DAY + "天前";
        } else if (during <= HALF_YEAR) {
            return during / ONE_MONTH + "个月前";
        } else {
            return "半年前";
        }
    }


    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentDate() {
        // Month and day are not zero-padded, and each part reads its own Calendar instance.
        return getYear() + "/" + getMonth() + "/" + getCurrentDayOfMonth();
    }

    /**
     * 获取年
     *
     * @return
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取月
     *
     * @return
     */
    public static int getMonth() {
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取日
     *
     * @return
     */
    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取星期
     *
     * @return
     */
    public static int getCurrentDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取小时
     *
     * @return
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

    }

    /**
     * 获取分钟
     *
     * @return
     */
    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 获取秒
     *
     * @return
     */
    public static int getSecond() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    /**
     * 获得某月的日历格子（6行7列，含上月末和下月初的日期）
     *
     * @param year  年
     * @param month 月
     * @return
     */
    public static List<CalendarBean> getDayOfMonth(int year, int month) {
        // Expects a 1-based month. Rows start on Sunday; cells before the 1st hold the previous
        // month's last days, and cells after the last day count up from 1 in the next month, with
        // the year rolled over at January and December.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        List<CalendarBean> calendarList = new ArrayList<>();
        // Only its 6 by 7 shape is used, to drive the loops; the array itself is never filled.
        int[][] days = new int[6][7];
        // 获得1号对于的周
        int week = calendar.get(Calendar.DAY_OF_WEEK);

        // 本月的天数
        int daysOfMonth = getDaysOfMonth(year, month);
        int lastDaysOfMonth = getLastDaysOfMonth(year, month);
        for (int i = 0, n = 1, m = 1; i < days.length; i++) {
            for (int j = 0; j < days[i].length; j++) {
                // Leading cells: if the 1st is a Wednesday, week is 4 and j runs 0 to 2; with a
                // 30-day previous month the day is 30 - 4 + 2 + j, giving 28, 29, 30. A Sunday 1st
                // gives no leading cells.
                if (i == 0 && j < week - 1) {
                    // 上个月末尾的日期
                    calendarList.add(new CalendarBean(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1, lastDaysOfMonth - week + 2 + j, month));
                    continue;
                }
                // n and m persist across rows, so the month's days fill row by row and the
                // remaining cells continue from 1.
                if (n <= daysOfMonth) {
                    calendarList.add(new CalendarBean(year, month, n++, month));
                } else {
                    // 下个月开头的日期
                    calendarList.add(new CalendarBean(month == 12 ? year + 1 : year, month == 12 ? 1 : month+1, m++, month));
                }
            }
        }
        return calendarList;
    }

    /**
     * 得到上个月的天数
     *
     * @param year  年
     * @param month 月
     * @return
     */
    public static int getLastDaysOfMonth(int year, int month) {
        // January wraps to December of the year before.
        return month == 1 ? getDaysOfMonth(year - 1, 12) : getDaysOfMonth(year, month - 1);
    }

    /**
     * 获得每个月的天数
     *
     * @param year  年
     * @param month 月
     * @return
     */
    public static int getDaysOfMonth(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                return isLeap(year) ? 29 : 28;
        }
        // Any month outside 1 to 12 gives -1.
        return -1;
    }

    /**
     * 判断是否闰年
     *
     * @param year
     * @return
     */
    public static boolean isLeap(int year) {
        // Gregorian rule: 1900 is not leap, 2000 is.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }
}
