package com.wefika.calendar.widget;

import com.wefika.calendar.manager.Month;

/**
 * Called on every page selection in month state, with the manager's current month.
 */
public interface MonthView$OnMonthChangeListener {
    void onMonthChange(Month month);
}
