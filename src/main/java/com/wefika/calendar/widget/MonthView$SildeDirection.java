package com.wefika.calendar.widget;

/**
 * Direction of the last page change; NO_SILDE between slides.
 */
enum MonthView$SildeDirection {
    RIGHT, LEFT, NO_SILDE
}
