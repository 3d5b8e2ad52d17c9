/*
 * Parses a Quartz cron expression and lists every fire time that falls within the current day,
 * then uses that list to decide whether the present moment lies inside the day's active window.
 * Parser fills a caller-supplied list with "yyyy-MM-dd HH:mm:ss" strings. checkDate calls Parser
 * and then passes the first and last strings to compare_date. Because the times pass between
 * methods as strings in that pattern, comparisons work to whole seconds.
 */
package com.galderel.hub.lgb.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.quartz.CronExpression;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: cron表达式解析工具类
 */
public class CronExpParserUtil {

    private static final Logger logger = LoggerFactory.getLogger(CronExpParserUtil.class);

    /**
     * 解析cron表达式,生成表达式1天内执行时间表
     *
     * @param cronExpression cron表达式
     * @param result         返回1天内执行时间数据格式如下：2017-06-28 23:12:00
     * @return 表达式合法返回 true
     */
    public static boolean Parser(String cronExpression, List<String> result) {
        if (StringUtils.isBlank(cronExpression)) {
            logger.debug("传入的cron表达式不能为空");
            return false;
        }

        CronExpression exp = null;
        try {
            exp = new CronExpression(cronExpression);
        } catch (ParseException e) {
            e.printStackTrace();
            logger.error("cron表达式不正确异常：{}", e);
            return false;
        }
        Calendar c = Calendar.getInstance();
        Date dStart = new Date();
        c.setTime(dStart);
        // 从当天0点起
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        // getNextValidTimeAfter returns only instants strictly after its argument, so starting at
        // 23:59:59 of the previous day lets a fire time of exactly 00:00:00 today be listed.
        c.add(Calendar.SECOND, -1);
        dStart = c.getTime();
        // The end bound becomes 23:59:59 today, and the loop includes it, so the window covers the
        // whole day once.
        c.add(Calendar.DATE, 1);
        Date dEnd = c.getTime();
        Date dd = exp.getNextValidTimeAfter(dStart);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 没有后续执行时间时 getNextValidTimeAfter 返回 null
        for (; dd != null && dd.getTime() >= dStart.getTime() && dd.getTime() <= dEnd.getTime(); dd = exp.getNextValidTimeAfter(dd)) {
            // Entries are appended in ascending order to whatever the list already holds. For
            // example, "0 0 12 * * ?" adds a single entry ending in "12:00:00".
            result.add(sdf.format(dd));
        }
        return true;
    }


    /**
     * 判断当前时间是否不早于字符串时间
     *
     * @param dateFormat 格式为 yyyy-MM-dd HH:mm:ss 的时间
     * @return 当前时间大于等于该时间返回 true，解析失败返回 false
     */
    public static boolean compare_date(String dateFormat) {
        boolean flag = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = new Date();
            // A string that does not match the pattern is caught below, and the method returns
            // false.
            Date dt2 = df.parse(dateFormat);
            if (dt1.getTime() >= dt2.getTime()) {
                flag = true;
            } else if (dt1.getTime() <= dt2.getTime()) {
                flag = false;
            }
        } catch (Exception ex) {
            logger.error("时间转换异常：{}", ex);
        }
        return flag;
    }

    /**
     * 判断当前时间是否处于cron表达式1天内首尾执行时间之间
     *
     * @param cronExp cron表达式
     * @return 当前时间在cron表达式首尾时间之内 true，否则 false
     */
    public static boolean checkDate(String cronExp) {
        boolean flag = false;
        if (StringUtils.isBlank(cronExp)) {
            return flag;
        }

        try {
            List<String> resultList = new ArrayList<>();
            if (!CronExpParserUtil.Parser(cronExp, resultList)) {
                logger.debug("无法生成Cron表达式：日期,;不符合规则cron表达式：" + cronExp);
                return false;
            }
            // With fewer than two fire times there is no first-to-last range to test.
            if (resultList.size() < 2) {
                logger.debug("Cron表达式无法生存一个区间：{}", resultList);
                return false;
            }
            // The result is true only when the first time is not after now and the last time is
            // still ahead. For times 09:00:00 through 19:59:00, 10:30 gives true, while 08:00 and
            // 20:00 give false.
            if (!compare_date(resultList.get(0)) || compare_date(resultList.get(resultList.size() - 1))) {
                return flag;
            }
            return true;
        } catch (Exception e) {
            logger.error("比较时间大小异常：{}", e);
        }
        return flag;
    }

    public static void main(String[] args) {
        String cron = "* * 09-19 23-24 * ?";
        boolean cc = checkDate(cron);
        System.out.println(cc);
    }
}
