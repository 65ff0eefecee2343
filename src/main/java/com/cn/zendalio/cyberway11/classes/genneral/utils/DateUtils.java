package com.cn.zendalio.cyberway11.classes.genneral.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formatting and comparison. */
public class DateUtils {
    private static final String DAY = "yyyy-MM-dd";
    private static final String SECOND = "yyyy-MM-dd HH:mm:ss";

    /** "刚刚", "n分钟前", "n小时前", "n天前" for a "yyyy-MM-dd HH:mm:ss" time; other text as given. */
    public static String getHowLongTime(String time) {
        Date date;
        try {
            date = new SimpleDateFormat(SECOND, Locale.CHINA).parse(time);
        } catch (Exception e) {
            return time;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat(DAY, Locale.CHINA).format(date);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentTime() {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTimes() {
        return new SimpleDateFormat(SECOND, Locale.CHINA).format(new Date());
    }

    /** Days from beginDate to endDate, both read as "yyyy-MM-dd"; 0 when either can't be read. */
    public static long getDaySub(String beginDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
        try {
            return (format.parse(endDate).getTime() - format.parse(beginDate).getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Milliseconds of a "yyyy-MM-dd" date; 0 when it can't be read. */
    public static long getCurrentDateMillons(String date) {
        try {
            return new SimpleDateFormat(DAY, Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** True when time1 is before time2; each may be "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd". */
    public static boolean compare(String time1, String time2) throws ParseException {
        return parse(time1).before(parse(time2));
    }

    private static Date parse(String time) throws ParseException {
        String pattern = time != null && time.length() > 10 ? SECOND : DAY;
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
    }

    /** "yyyy-MM-dd" part of a date-time text. */
    public static String getCurrentDate(String time) {
        try {
            return new SimpleDateFormat(DAY, Locale.CHINA).format(parse(time));
        } catch (Exception e) {
            return time;
        }
    }
}
