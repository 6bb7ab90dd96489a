package com.wefika.calendar.manager;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * The first to the last day of a month, shown as six week rows from the Monday on or before the
 * first; only the month's own days within min/max are enabled.
 */
public class Month extends CalendarUnit {

    private static final int WEEK_ROWS = 6;

    private final List<Week> weeks = new ArrayList<>();

    public Month(LocalDate date, LocalDate today, LocalDate min, LocalDate max) {
        // Always a whole month: any date in February 2015 gives 2015-02-01 to 2015-02-28.
        super(date.withDayOfMonth(1), date.dayOfMonth().withMaximumValue(), today, min, max);
        build();
    }

    public void build() {
        weeks.clear();
        // The rows get the overlap of this month and min/max as their range, so days of the
        // neighbouring months are disabled.
        LocalDate first = from.isAfter(min) ? from : min;
        LocalDate last = to.isBefore(max) ? to : max;
        // The Monday of the ISO week holding the first. Six rows from there reach past the last
        // day: a 31-day month starting on a Sunday needs 6 + 31 = 37 of the 42 days.
        LocalDate monday = from.withDayOfWeek(DateTimeConstants.MONDAY);
        for (int i = 0; i < WEEK_ROWS; i++) {
            weeks.add(new Week(monday.plusWeeks(i), today, first, last));
        }
    }

    public List<Week> getWeeks() {
        return weeks;
    }

    public Month nextMonth() {
        return new Month(from.plusMonths(1), today, min, max);
    }

    public Month prevMonth() {
        return new Month(from.minusMonths(1), today, min, max);
    }

    @Override
    public boolean next() {
        if (!hasNext()) {
            return false;
        }
        from = from.plusMonths(1);
        // Taken from the new first day, not shifted, since month lengths differ.
        to = from.dayOfMonth().withMaximumValue();
        build();
        return true;
    }

    @Override
    public boolean prev() {
        if (!hasPrev()) {
            return false;
        }
        from = from.minusMonths(1);
        to = from.dayOfMonth().withMaximumValue();
        build();
        return true;
    }
}
