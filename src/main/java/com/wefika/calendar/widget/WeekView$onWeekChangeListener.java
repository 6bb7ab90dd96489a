package com.wefika.calendar.widget;

import com.wefika.calendar.manager.Week;

/**
 * Called on every page selection in a WeekView, with the manager's current week.
 */
public interface WeekView$onWeekChangeListener {
    void onWeekChange(Week week);
}
