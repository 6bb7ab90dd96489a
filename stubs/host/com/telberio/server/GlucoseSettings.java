package com.telberio.server;

import java.util.ArrayList;
import java.util.List;

import green.dao.jiaping.GlucoseRange;
import green.dao.jiaping.TimePoint;

/**
 * Part of the stand-in back end (see StandInServer): the practice's glucose settings, the same for
 * every patient. The meal time points of a day ("HH:mm:ss", both ends included) and, for each, the
 * ranges of values (mmol/L, one decimal, an open end left null) with their level, as the app's
 * GlucoseLevel names them. Kept in the app's own entity classes.
 */
public class GlucoseSettings {
    public final List<TimePoint> timePoints = new ArrayList<>();
    public final List<GlucoseRange> ranges = new ArrayList<>();

    GlucoseSettings(StandInServer server) {
        timePoint(1, "Before breakfast", "05:00:00", "08:59:59", 6.1f, 7.0f);
        timePoint(2, "After breakfast", "09:00:00", "10:59:59", 7.8f, 11.1f);
        timePoint(3, "Before lunch", "11:00:00", "12:29:59", 6.1f, 7.0f);
        timePoint(4, "After lunch", "12:30:00", "16:29:59", 7.8f, 11.1f);
        timePoint(5, "Before dinner", "16:30:00", "18:29:59", 6.1f, 7.0f);
        timePoint(6, "After dinner", "18:30:00", "20:59:59", 7.8f, 11.1f);
        timePoint(7, "Bedtime", "21:00:00", "23:59:59", 6.1f, 7.0f);
        timePoint(8, "Night", "00:00:00", "04:59:59", 6.1f, 7.0f);
        server.on("GET", "/api/patient/glucose/time-point", call -> timePoints);
        server.on("GET", "/api/patient/glucose/level-map", call -> ranges);
    }

    /** A time point whose values are normal from 3.9 to normalMax and high from highMin. */
    private void timePoint(long id, String description, String begin, String end, float normalMax, float highMin) {
        timePoints.add(new TimePoint(null, id, description, begin, end));
        ranges.add(new GlucoseRange(null, id, null, 3.8f, "low"));
        ranges.add(new GlucoseRange(null, id, 3.9f, normalMax, "normal"));
        ranges.add(new GlucoseRange(null, id, Math.round(normalMax * 10 + 1) / 10f, Math.round(highMin * 10 - 1) / 10f, "normal_high"));
        ranges.add(new GlucoseRange(null, id, highMin, null, "high"));
    }
}
