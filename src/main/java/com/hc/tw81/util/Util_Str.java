/*
 * Null-safe string checks; isNumeric needs at least one ASCII digit, so "" fails.
 */
package com.hc.tw81.util;

public class Util_Str {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // 全部为数字 0-9
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
