/*
 * Static helpers for checking input strings, filtering EditText input and producing or comparing
 * day strings. Date output goes through DateUtil.getDate.
 */
package com.dranonex.jcy.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串与日期的公共方法
 */
public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** 两个字符串相同（都为 null 也算相同） */
    public static boolean check2Strings(String str1, String str2) {
        // Two nulls count as equal, and null never equals a non-null string.
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /** 手机号：1 开头的 11 位数字 */
    public static boolean isMobileNO(String mobiles) {
        // The second digit must be 3 to 9, so a number starting with 12 fails. Exactly 11 digits
        // are required, with no spaces or "+".
        return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    /** 密码：6-16 位数字和字母的组合 */
    public static boolean isMatchUsername(String str) {
        // The two lookaheads reject all-digit and all-letter strings. "abc123" passes, "123456"
        // fails, and "ab12" fails on length.
        return str != null && Pattern.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$", str);
    }

    /** 禁止输入空格 */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the typed text unchanged. Otherwise spaces are removed, so
                // a pasted "a b" becomes "ab".
                return source.toString().contains(" ") ? source.toString().replace(" ", "") : null;
            }
        };
        // setFilters replaces every existing filter, including any maxLength set in the layout.
        editText.setFilters(new InputFilter[]{filter});
    }

    /** 今天，yyyy-MM-dd */
    public static String getCurrentDate() {
        return DateUtil.getDate(new Date());
    }

    /** 本月第一天，yyyy-MM-01 */
    public static String getFirstDayInMonth() {
        Calendar calendar = Calendar.getInstance();
        // Only the day field changes and the time of day is kept, but the formatted output carries
        // only the date.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return DateUtil.getDate(calendar.getTime());
    }

    /** 本月最后一天，yyyy-MM-dd */
    public static String getLastDayInMonth() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum gives the length of the current month, whether 28, 29, 30 or 31.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateUtil.getDate(calendar.getTime());
    }

    /**
     * 比较两个 yyyy-MM-dd 日期
     *
     * @return date1 晚于 date2 为 1，早于为 -1，相同为 0
     */
    public static int compare_date(String date1, String date2) {
        SimpleDateFormat df = new SimpleDateFormat(DateUtil.DATA_PATTERN, Locale.CHINA);
        try {
            // signum reduces the long millisecond difference to -1, 0 or 1. An unparsable input
            // falls back to 0, which is the same result as equal dates.
            return Long.signum(df.parse(date1).getTime() - df.parse(date2).getTime());
        } catch (ParseException e) {
            LogUtil.e("compare_date", e.toString());
            return 0;
        }
    }

    /** 两个日期相差的天数 */
    public static String getDay(String startDate, String endDate, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            Date start = df.parse(startDate);
            Date end = df.parse(endDate);
            // Dividing by a day in milliseconds as a double and rounding absorbs a 23- or 25-hour
            // day. From the 1st to the 10th of a month gives "9", and an end date before the start
            // gives a negative count.
            return String.valueOf(Math.round((end.getTime() - start.getTime()) / (24 * 60 * 60 * 1000d)));
        } catch (ParseException e) {
            LogUtil.e("getDay", e.toString());
            // Parse failure returns "0", which cannot be told apart from equal dates.
            return "0";
        }
    }
}
