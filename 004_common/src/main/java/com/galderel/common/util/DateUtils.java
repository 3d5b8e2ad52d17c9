/*
 * Static date helpers that create a new SimpleDateFormat on each call, so no formatter state is
 * shared between threads.
 */
package com.galderel.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    /** 日期按格式转字符串 */
    public static String convert(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** 字符串按格式转日期 */
    public static Date convert(String date, String pattern) {
        try {
            // Parse failures become IllegalArgumentException. SimpleDateFormat is lenient by
            // default, so an out-of-range day such as 32 rolls into the next month.
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("日期格式错误:" + date, e);
        }
    }

    /** 加减天数，返回yyyy-MM-dd */
    public static String addDay(Date date, int days) {
        return convert(addDayToDate(date, days), "yyyy-MM-dd");
    }

    /** 加减天数 */
    public static Date addDayToDate(Date date, long days) {
        Calendar calendar = toCalendar(date);
        // The long day count is cast to int, so values beyond the int range wrap around.
        calendar.add(Calendar.DAY_OF_MONTH, (int) days);
        return calendar.getTime();
    }

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
