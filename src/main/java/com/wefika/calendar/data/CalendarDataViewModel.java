package com.wefika.calendar.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's records and its cell colour (0 for none).
 */
public class CalendarDataViewModel<T> {

    /**
     * Starts as an empty list, so a new day has no records.
     */
    public List<T> records = new ArrayList<>();

    public int backgroundColor;
}
