package com.quabelor.coreTwoUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：生日与年龄、聊天时间的显示
 */
public class GDateUtil {

    /**
     * 解析 "yyyy-MM-dd..." 开头的日期（如生日 "1995-03-05 00:00:00"），为空或无法解析时返回 null
     */
    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按生日算周岁：今年的生日还没到就少一岁；生日为 null 时为 0
     */
    public static int getAge(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    /**
     * 两个时间是否在同一天
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为友好的显示：今天 "HH:mm"，昨天 "昨天 HH:mm"，
     * 今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"；无法解析时原样返回
     */
    public static String formatFriendlyTime(String time) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String pattern;
        if (isSameDay(new Date(), date)) {
            pattern = "HH:mm";
        } else if (isSameDay(yesterday.getTime(), date)) {
            pattern = "昨天 HH:mm";
        } else if (Calendar.getInstance().get(Calendar.YEAR) == yearOf(date)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "yyyy-MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static int yearOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }
}
