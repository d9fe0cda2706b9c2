/*
 * Reads gender and birth year, month and day from an 18-character ID number. Each method first
 * checks for 17 digits followed by a digit or X. Any other input gives "未知" or null.
 */
package com.pelterel.util;

/**
 * 18 位身份证号：第 7-14 位为出生年月日，第 17 位奇数为男、偶数为女
 */
public class IdCardUtil {

    private static boolean valid(String idCard) {
        return idCard != null && idCard.matches("\\d{17}[\\dXx]");
    }

    public static String getGenderByIdCard(String idCard) {
        if (!valid(idCard)) {
            return "未知";
        }
        // charAt(16) is the 17th character, e.g. a 17th digit of 3 is odd and gives "男", and 4
        // gives "女".
        return (idCard.charAt(16) - '0') % 2 == 1 ? "男" : "女";
    }

    public static Short getYearByIdCard(String idCard) {
        // substring(6, 10) takes characters 7 to 10; month and day take the next two pairs, e.g.
        // "05" becomes 5.
        return valid(idCard) ? Short.valueOf(idCard.substring(6, 10)) : null;
    }

    public static Short getMonthByIdCard(String idCard) {
        return valid(idCard) ? Short.valueOf(idCard.substring(10, 12)) : null;
    }

    public static Short getDateByIdCard(String idCard) {
        return valid(idCard) ? Short.valueOf(idCard.substring(12, 14)) : null;
    }
}
