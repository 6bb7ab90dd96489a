package com.galdarel.zkyutils.utils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

import java.util.Date;

/**
 * The server's times are "yyyy-MM-dd HH:mm:ss" in local time, its days "yyyy-MM-dd" and the
 * times of its meal time points "HH:mm" or "HH:mm:ss".
 */
public class DateTimeUtils {

    /**
     * Joda formatters are immutable, so these shared instances can be used from any thread.
     */
    private static final DateTimeFormatter DATE_TIME = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DATE_TIME_MINUTES = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter DAY = DateTimeFormat.forPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormat.forPattern("HH:mm");
    /**
     * The seconds are optional: "2016-03-01 12:30" and "2016-03-01 12:30:45" both parse, and the
     * first gets 0 seconds.
     */
    private static final DateTimeFormatter PARSER = new DateTimeFormatterBuilder().append(DATE_TIME_MINUTES)
            .appendOptional(DateTimeFormat.forPattern(":ss").getParser()).toFormatter();

    public static String formatDateTime(DateTime dateTime) {
        return DATE_TIME.print(dateTime);
    }

    public static String formatDateTimeMinutes(DateTime dateTime) {
        return DATE_TIME_MINUTES.print(dateTime);
    }

    public static String formatDay(DateTime dateTime) {
        return DAY.print(dateTime);
    }

    public static String formatDate(Date date) {
        // Printed in the default time zone.
        return DAY.print(date.getTime());
    }

    public static String formatTime(Date date) {
        return TIME.print(date.getTime());
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd HH:mm" (a day joined to a time point's time).
     */
    public static Date parseDateTime(String text) {
        // Text in any other shape throws IllegalArgumentException.
        return PARSER.parseDateTime(text).toDate();
    }

    public static boolean isSameDay(DateTime a, DateTime b) {
        // Compares calendar days, each in its own DateTime's zone.
        return a.toLocalDate().equals(b.toLocalDate());
    }
}
