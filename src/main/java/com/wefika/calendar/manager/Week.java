package com.wefika.calendar.manager;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Monday to Sunday of the week that holds a date; days outside min/max are disabled.
 */
public class Week extends CalendarUnit {

    private final List<Day> days = new ArrayList<>();

    public Week(LocalDate date, LocalDate today, LocalDate min, LocalDate max) {
        // ISO weeks run Monday to Sunday, so a Wednesday gives the Monday two days before and the
        // Sunday four days after.
        super(date.withDayOfWeek(DateTimeConstants.MONDAY), date.withDayOfWeek(DateTimeConstants.SUNDAY), today, min, max);
        build();
    }

    private void build() {
        days.clear();
        // Always seven days, from and to both included.
        for (LocalDate date = from; !date.isAfter(to); date = date.plusDays(1)) {
            // enabled uses min and max as passed in; Month passes its own clipped range, so days
            // of a row outside the month are disabled.
            days.add(new Day(date, date.isEqual(today), !date.isBefore(min) && !date.isAfter(max)));
        }
    }

    public List<Day> getDays() {
        return days;
    }

    public Week nextWeek() {
        return new Week(from.plusWeeks(1), today, min, max);
    }

    public Week prevWeek() {
        return new Week(from.minusWeeks(1), today, min, max);
    }

    @Override
    public boolean next() {
        if (!hasNext()) {
            return false;
        }
        // Both ends move by one week, so the unit stays Monday to Sunday.
        from = from.plusWeeks(1);
        to = to.plusWeeks(1);
        build();
        return true;
    }

    @Override
    public boolean prev() {
        if (!hasPrev()) {
            return false;
        }
        from = from.minusWeeks(1);
        to = to.minusWeeks(1);
        build();
        return true;
    }
}
