/*
 * String helpers for an empty check and for dropping one trailing comma.
 */
package com.jaltelio.base.core.util;

public class StringUtils {

    /**
     * Only null and zero length count as empty; " " does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 去掉末尾的逗号
     */
    public static String trimComma(CharSequence str) {
        // Removes a single trailing comma, e.g. "a,b,," becomes "a,b,". A null argument throws
        // NullPointerException.
        String value = str.toString();
        return value.endsWith(",") ? value.substring(0, value.length() - 1) : value;
    }
}
