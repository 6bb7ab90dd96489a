package com.wefika.calendar.manager;

import org.joda.time.LocalDate;

/**
 * One day cell: its date, and whether it is today, can be picked and is the selected day.
 */
public class Day {

    private final LocalDate date;
    private final boolean current;
    private final boolean enabled;
    /**
     * The only flag set after the day is made; current and enabled stay fixed.
     */
    private boolean selected;

    Day(LocalDate date, boolean current, boolean enabled) {
        this.date = date;
        this.current = current;
        this.enabled = enabled;
    }

    public LocalDate getDate() {
        return date;
    }

    /**
     * Day of month without padding, e.g. "5" for the 5th.
     */
    public String getText() {
        return String.valueOf(date.getDayOfMonth());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCurrent() {
        return current;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
