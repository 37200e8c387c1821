/*
 * Validates an 18-character ID number in three steps: pattern, birth date and check character.
 * Each step returns false on its first failure.
 */
package com.dranonex.jcy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号校验（18 位）：格式、出生日期、校验码
 */
public class IDCard {
    /**
     * One weight for each of the first 17 digits, applied in position order.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11 to give the expected final character.
     */
    private static final String CHECK_CODES = "10X98765432";

    public static boolean IDCardValidate(String idStr) {
        if (idStr == null || !idStr.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        // Characters 7 to 14 (indexes 6 to 13) hold the birth date as yyyyMMdd.
        String birth = idStr.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates, such as day 30 of February, instead of
        // rolling them into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idStr.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, and CHECK_CODES.charAt(2) is 'X'. A
        // lowercase 'x' also passes because of toUpperCase.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idStr.charAt(17));
    }
}
