package com.wefika.calendar.manager;

import org.joda.time.LocalDate;

/**
 * A range of days the calendar shows (a month or a week), moved one step at a time inside the
 * min/max range.
 */
public abstract class CalendarUnit {

    final LocalDate today;
    final LocalDate min;
    final LocalDate max;
    /**
     * from and to are both included; after construction only next and prev move them.
     */
    LocalDate from;
    LocalDate to;

    CalendarUnit(LocalDate from, LocalDate to, LocalDate today, LocalDate min, LocalDate max) {
        this.from = from;
        this.to = to;
        this.today = today;
        this.min = min;
        this.max = max;
    }

    public LocalDate getFrom() {
        return from;
    }

    public LocalDate getTo() {
        return to;
    }

    /**
     * With max equal to to, there is nothing further and next returns false.
     */
    public boolean hasNext() {
        return max.isAfter(to);
    }

    /**
     * With min equal to from, there is nothing before and prev returns false.
     */
    public boolean hasPrev() {
        return min.isBefore(from);
    }

    /**
     * Moves to the next unit; false, and nothing moves, when the max date lies inside this one.
     */
    public abstract boolean next();

    public abstract boolean prev();
}
