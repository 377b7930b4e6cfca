/*
 * Formats Unix timestamps given in seconds as year-month-day text.
 */
package com.ni8.tospino.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * unix秒转为"yyyy-MM-dd"
     */
    public static String YearMonthDay(String seconds) {
        // Date expects milliseconds, hence the factor 1000; the default time zone applies, and
        // non-numeric input throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
