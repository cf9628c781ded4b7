/*
 * Turns the device's default time zone into text: a short display name, the raw offset in whole
 * hours, and a formatted GMT offset built from a millisecond offset.
 */
package com.renvenia.study.utils;

import java.util.TimeZone;

public class TimeZoneUtils {
    public static String getTimeZone() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Integer division truncates toward zero and ignores daylight saving, so +5:30 (19,800,000
        // ms) gives 5 and -3:30 gives -3.
        int hour = tz.getRawOffset() / 1000 / 3600;
        return hour + "";
    }

    public static String createGmtOffsetString(boolean includeGmt,
                                               boolean includeMinuteSeparator, int offsetMillis) {
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        // The sign is stored separately and the minutes are made positive, so the hour and minute
        // parts are formatted without a minus sign.
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        // A capacity of 9 fits the longest output, such as "GMT+05:30".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        // Example: -12,600,000 ms is -210 minutes, so the sign is '-', the hours are 3 ("03") and
        // the minutes are 30; with both flags set the result is "GMT-03:30".
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        // Pads with leading zeros up to count digits; a longer value is appended whole, not cut.
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }
}
