/*
 * Formats the current time with the given SimpleDateFormat pattern, building a fresh formatter per
 * call because instances are not thread-safe.
 */
package com.jaltelio.base.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String getNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
