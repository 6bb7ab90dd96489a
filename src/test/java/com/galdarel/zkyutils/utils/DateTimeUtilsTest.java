package com.galdarel.zkyutils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdarel.zkyutils.http.GsonRequest;
import com.telberio.client.model.UsefulExpression;

import java.util.Date;

import org.joda.time.DateTime;
import org.junit.Test;

public class DateTimeUtilsTest {

    @Test
    public void serverTimesRoundTrip() {
        Date date = DateTimeUtils.parseDateTime("2024-05-01 07:30:15");
        assertEquals("2024-05-01 07:30:15", DateTimeUtils.formatDateTime(new DateTime(date)));
        assertEquals("2024-05-01 07:30", DateTimeUtils.formatDateTimeMinutes(new DateTime(date)));
        // the day key of the server's grouped records, and a list row's time
        assertEquals("2024-05-01", DateTimeUtils.formatDate(date));
        assertEquals("07:30", DateTimeUtils.formatTime(date));
        // a meal time point's "HH:mm" joined to today
        Date begin = DateTimeUtils.parseDateTime(DateTimeUtils.formatDay(new DateTime(date)) + " " + "07:30");
        // formatDay gave "2024-05-01". parseDateTime also accepts a time without seconds, which
        // then count as 00.
        assertEquals("2024-05-01 07:30:00", DateTimeUtils.formatDateTime(new DateTime(begin)));
        // the replies' Date fields are read in the same form
        UsefulExpression reply = GsonRequest.GSON.fromJson("{\"create_time\":\"2024-05-01 07:30:15\"}", UsefulExpression.class);
        // Gson's Date fields use the same pattern, so the parsed reply equals parseDateTime's
        // result.
        assertEquals(date, reply.createTime);
    }

    @Test
    public void sameDayIsTheCalendarDay() {
        DateTime midnight = new DateTime(2024, 5, 1, 0, 0, 0);
        assertTrue(DateTimeUtils.isSameDay(midnight, new DateTime(2024, 5, 1, 23, 59, 59)));
        // One second before midnight already falls on the previous day.
        assertFalse(DateTimeUtils.isSameDay(midnight, midnight.minusSeconds(1)));
    }
}
