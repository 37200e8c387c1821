/*
 * Static helpers that convert between second or millisecond timestamps, formatted strings, Date
 * and Calendar values using SimpleDateFormat patterns. Most formatting paths end in
 * getDateTime(String, Date), which returns an empty string for a null date. The parsing helpers
 * retry with yyyy-MM-dd and give null when that also fails. A new formatter is built on every
 * call, so no formatter state is shared between calls or threads, and all results use the default
 * time zone and locale. Duration helpers split a span into day, hour, minute and second parts.
 */
package com.dranonex.jcy.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class DateUtil {


    /**
     * times is whole seconds since the epoch, and multiplying by 1000 gives the milliseconds Date
     * expects, so "1" is one second after the epoch. Non-numeric input throws
     * NumberFormatException.
     */
    public static String parseSecond3Str(String times) {
        long timeMillus = Long.parseLong(times);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(1000 * timeMillus));
    }

    /**
     * Same seconds-to-milliseconds conversion as parseSecond3Str, but keeping only the day part.
     */
    public static String parseSecondYMDStr(String times) {
        long timeMillus = Long.parseLong(times);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(1000 * timeMillus));
    }

    /**
     * Private, so no instances can be created outside the class.
     */
    private DateUtil() {
        super();
    }

    public static final String DATE_PARRERN_HZ = "yyy年MM月dd日";

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_PATTERN_HM = "yyyy-MM-dd HH:mm";
    public static final String DATA_PATTERN = "yyyy-MM-dd";
    public static final String TIME_PATTERN = "HH:mm:ss";
    public static final String TIME_PATTERN_HM = "HH:mm";

    /**
     * 小于10的加0
     *
     * @param x
     * @return
     */
    public static String format(int x) {
        String s = "" + x;
        if (s.length() == 1) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * 获得系统当前日期 Get Today's date(in the form
     * "yyyy-MM-dd HH:mm:ss").
     *
     * @param theDate key for getting Date
     * @return Today's date
     */
    public static Calendar getToday(Date theDate) {
        Calendar today = null;

        if (theDate != null) {
            SimpleDateFormat df = new SimpleDateFormat(DATE_TIME_PATTERN);
            String todayAsString = df.format(theDate);
            today = new GregorianCalendar();
            today.setTime(strtoDate(todayAsString));
        }

        return today;

    }

    /**
     * yyyy-MM-dd
     *
     * @param aDate the looked-up date
     * @return date in the format "YYYY-MM-DD"
     */
    public static String getDate(Date aDate) {
        String returnValue = "";

        if (aDate != null) {
            // The substring takes the first ten characters of DATE_TIME_PATTERN, which are
            // yyyy-MM-dd, and a null date gives "".
            SimpleDateFormat df = new SimpleDateFormat(DATE_TIME_PATTERN.substring(0, "yyyy-MM-dd".length()));
            returnValue = df.format(aDate);
        }

        return (returnValue);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     *
     * @param aDate
     * @return String
     */
    public static String getDateTime(Date aDate) {
        SimpleDateFormat df = null;
        String returnValue = "";
        df = new SimpleDateFormat(DATE_TIME_PATTERN);
        if (aDate != null) {
            returnValue = df.format(aDate);
        }
        return (returnValue);
    }

    /**
     * Convert 字符串到日期
     *
     * @param aMask   the date pattern the string is in
     * @param strDate a string representation of a date
     * @return a converted Date object
     */
    public static Date convertStringToDate(String aMask, String strDate) {
        SimpleDateFormat df = null;
        Date date = null;
        df = new SimpleDateFormat(aMask);
        try {
            date = df.parse(strDate);
        } catch (ParseException pe) {
            df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = df.parse(strDate);
            } catch (ParseException pe2) {
            }
        }

        return (date);
    }

    /**
     * Convert 字符串到时间
     *
     * @param aMask   the date pattern the string is in
     * @param strTime a string representation of a date
     * @return a converted Date object
     */
    public static Date convertStringToTime(String aMask, String strTime) {
        Date date = new Date();
        DateFormat df = null;
        if (StringUtils.isNotEmpty(strTime)) {
            if (StringUtils.isNotEmpty(aMask)) {
                df = new SimpleDateFormat(aMask);
            } else if (strTime.split(":").length >= 3) {
                df = new SimpleDateFormat("HH:mm:ss");
            } else if (strTime.split(":").length >= 2) {
                df = new SimpleDateFormat("HH:mm");
            } else if (strTime.split(":").length >= 1) {
                df = new SimpleDateFormat("HH");
            }
            try {
                date = df.parse(strTime);
            } catch (Exception e) {
                date = null;
            }
        }
        return (date);
    }

    /**
     * This method attempts to convert a Date to a 指定格式字符串.
     *
     * @param aMask  the date pattern the string is in
     * @param strDate a string representation of a date
     * @return a formatted string representation of the date
     */
    public static String convertDateToString(String aMask, String strDate) {
        Date date = new Date();
        SimpleDateFormat df = null;
        if (StringUtils.isEmpty(aMask)) {
            aMask = DATA_PATTERN;
        }
        df = new SimpleDateFormat(aMask);

        try {
            date = df.parse(strDate);
        } catch (Exception e) {
            SimpleDateFormat df2 = new SimpleDateFormat(DATA_PATTERN);
            try {
                date = df2.parse(strDate);
            } catch (Exception e1) {
                date = null;
            }
        }

        return (getDateTime(aMask, date));
    }

    /**
     * 返回格式为:yyyy-MM-dd hh:mm:ss的时间
     *
     * @param time
     * @return
     */
    public static String getTimeNow(Date time) {
        // Formats the supplied date, not the current clock, and a null date yields "".
        return getTimeNow(time, DATE_TIME_PATTERN);
    }

    public static String getTimeNow(Date time, String format) {
        return getDateTime(format, time);
    }

    /**
     * This method formats the given date with the given pattern
     *
     * @param aMask the date pattern the string is in
     * @param aDate a date object
     * @return a formatted string representation of the date
     * @see java.text.SimpleDateFormat
     */
    public static String getDateTime(String aMask, Date aDate) {
        SimpleDateFormat df = null;
        String returnValue = "";
        if (aDate != null) {
            df = new SimpleDateFormat(aMask);
            returnValue = df.format(aDate);
        }
        return (returnValue);
    }

    /**
     * 日期转换成yyyy-MM-dd字符串
     *
     * @param aDate
     * @return
     */
    public static String dateToStr(Date aDate) {
        return getDateTime(DATA_PATTERN, aDate);
    }

    /**
     * 字符串转换成日期
     *
     * @param strDate
     * @return
     */
    public static Date strtoDate(String strDate) {
        // Tries the full date-time pattern first and then the day-only fallback in
        // convertStringToDate, returning null if both fail.
        return convertStringToDate(DATE_TIME_PATTERN, strDate);
    }

    /**
     * 计算时长
     *
     * @param duration
     * @return
     */
    public static String timeToString(long duration) {
        String time;
        if (duration < 0) {
            time = "00:00";
        } else {
            StringBuffer sb = new StringBuffer();
            // 分钟
            long minute = duration / 60;
            if (minute < 10) {
                sb.append("0" + minute);
            } else {
                sb.append(minute);
            }
            sb.append(":");
            // 秒
            long second = duration % 60;
            if (second < 10) {
                sb.append("0" + second);
            } else {
                sb.append(second);
            }
            time = sb.toString();
        }
        return time;
    }

    /**
     * 计算当前日期加上num后的日期并格式化为指定格式的日期格式
     *
     * @param dateFormate
     * @param type
     * @param num
     * @return
     */
    public static String dateNum(String dateFormate, int type, int num) {
        // type is a Calendar field constant, for example Calendar.DAY_OF_MONTH with num -1 gives
        // the same clock time one day earlier. Calendar.add carries overflow into larger fields.
        Calendar now = Calendar.getInstance();
        now.add(type, num);
        Date currentTime = now.getTime();
        return getDateTime(dateFormate, currentTime);
    }

    /**
     * 比较2个日期大小 str2>str1返回true, str2<str1返回false
     *
     * @param str1
     * @param str2
     * @param dateFormat
     * @return
     */
    public static boolean dateCompare(String str1, String str2, String dateFormat) {
        // True only when str2 is strictly later; equal values or any parse failure give false. An
        // empty format falls back to the full date-time pattern.
        dateFormat = StringUtils.isEmpty(dateFormat) ? DATE_TIME_PATTERN : dateFormat;
        boolean isDate2Bigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        try {
            Date date1 = sdf.parse(str1);
            Date date2 = sdf.parse(str2);
            if (date2.after(date1)) {
                isDate2Bigger = true;
            }
        } catch (ParseException e) {
        }
        return isDate2Bigger;
    }

    /**
     * 计算2个时间差，返回的是的d天h小时m分钟s秒
     *
     * @param beginTime
     * @param endtime
     * @return
     */
    public static String getBetweenDayTime(Date beginTime, Date endtime) {
        String str = "0天";
        if (beginTime != null && endtime != null) {
            // Each unit is the total in that unit minus what the larger units took. 90061000 ms
            // gives day 1, hour 25-24=1, minute 1501-1440-60=1 and second 1, so "1天1小时1分1秒". Zero
            // units are skipped, so equal dates give "", and "0天" appears only for a null date. A
            // reversed span makes the parts negative. The result is also printed to standard
            // output.
            long datetime = endtime.getTime() - beginTime.getTime();
            long day = datetime / (24 * 60 * 60 * 1000);
            long hour = (datetime / (60 * 60 * 1000) - day * 24);
            long min = ((datetime / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long sec = (datetime / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

            StringBuffer sb = new StringBuffer();
            if (day != 0)
                sb.append(day + "天");
            if (hour != 0)
                sb.append(hour + "小时");
            if (min != 0)
                sb.append(min + "分");
            if (sec != 0)
                sb.append(sec + "秒");
            System.out.println(sb);
            str = sb.toString();
        }
        return str;
    }

    /**
     * 计算2个时间差，返回秒数
     *
     * @param beginTime
     * @param endtime
     * @return
     */
    public static long getSeconds(Date beginTime, Date endtime) {
        long result;
        // The recombined parts equal the whole seconds of the span, so 61500 ms gives 61. A start
        // at or after the end gives 0, and a null date throws NullPointerException.
        if (beginTime.getTime() >= endtime.getTime()) {
            result = 0;
        } else {
            long datetime = endtime.getTime() - beginTime.getTime();
            long day = datetime / (24 * 60 * 60 * 1000);
            long hour = (datetime / (60 * 60 * 1000) - day * 24);
            long min = ((datetime / (60 * 1000)) - day * 24 * 60 - hour * 60);
            result = day * 24 * 60 * 60 + hour * 60 * 60 + min * 60 + (datetime / 1000) % 60;
        }
        return result;
    }

    /**
     * 始终返回0
     *
     * @param str
     * @return
     */
    public static int getMinute(String str) {
        int minute = 0;
        return minute;
    }

    /**
     * 根据日期取得星期几
     *
     * @param date
     * @return
     */
    public static int getWeekForDate(Date date) {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the result is 0 for
        // Sunday through 6 for Saturday.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        //本周的第几天
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Same 0-to-6 mapping, read from the given Calendar.
     */
    public static int getWeekForDate(Calendar gc) {
        //本周的第几天
        return gc.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 根据日期取得星期几
     *
     * @param date
     * @return
     */
    public static String getWeekForDate2Str(Date date) {
        String str = "";
        if (date != null) {
            // Indexed with the same 0-to-6 mapping, so Sunday is element 0; a null date gives "".
            String[] days = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int week = cal.get(Calendar.DAY_OF_WEEK) - 1;//本周的第几天
            if (week < 0) {
                week = 0;
            }
            str = days[week];
        }
        return str;
    }

    public static String millisToDate(String dateFormate, long millis) {
        dateFormate = StringUtils.isEmpty(dateFormate) ? DATE_TIME_PATTERN : dateFormate;
        // millis of 0 means the current time rather than the epoch, and an empty pattern falls
        // back to the full date-time pattern.
        millis = millis == 0 ? System.currentTimeMillis() : millis;
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(millis);
        Date currentTime = now.getTime();
        return getDateTime(dateFormate, currentTime);
    }

    /**
     * Parses a date-time string with the day-only pattern, which reads the leading day and ignores
     * the time, and then prints it reformatted as MM-dd-yyyy.
     */
    public static void main(String[] args) {
        String strDate = "2010-08-31 22:49:12";
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat(DATA_PATTERN);
        try {
            date = df.parse(strDate);
        } catch (Exception ex) {
            df = new SimpleDateFormat(DATA_PATTERN);
            try {
                date = df.parse(strDate);
            } catch (Exception exx) {
            }
        }
        System.out.println("Date-->" + date);
        System.out.println("New Date--->" + getDateTime("MM-dd-yyyy", date));
    }

    /**
     * 判断两个毫秒时间戳是否是同一天
     *
     * @param currentTime
     * @param lastTime
     * @return
     */
    public static boolean isSameData(String currentTime, String lastTime) {
        // Both strings are millisecond timestamps. Each is formatted and parsed back with the same
        // pattern, which drops milliseconds, and then compared by calendar day in the default time
        // zone. Non-numeric text throws NumberFormatException, which is caught and reported as
        // false.
        try {
            Calendar nowCal = Calendar.getInstance();
            Calendar dataCal = Calendar.getInstance();
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            Long current_Long = new Long(currentTime);
            Long lastAllTime_Long = new Long(lastTime);
            String data1 = df1.format(current_Long);
            String data2 = df2.format(lastAllTime_Long);
            Date current_date = df1.parse(data1);
            Date last_date = df2.parse(data2);
            nowCal.setTime(current_date);
            dataCal.setTime(last_date);
            return isSameDay(nowCal, dataCal);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断两个日历是否是同一天
     *
     * @param cal1
     * @param cal2
     * @return
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Matching year and day of year mean the same day, and a null calendar returns false.
        if (cal1 == null || cal2 == null) return false;
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 获取当前时间戳
     *
     * @return
     */
    public static String getCurrectTime() {
        // Milliseconds since the epoch as decimal text, which is the form isSameData parses.
        long timeStamp = System.currentTimeMillis();
        return String.valueOf(timeStamp);
    }

    /**
     * 将字符串转为日期
     *
     * @param dateString
     * @return
     */
    public static Date stringToDate(String dateString) {
        ParsePosition position = new ParsePosition(0);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // The ParsePosition form of parse returns null instead of throwing when the text does not
        // match.
        Date dateValue = simpleDateFormat.parse(dateString, position);
        return dateValue;
    }
}
