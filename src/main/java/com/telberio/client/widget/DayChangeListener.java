package com.telberio.client.widget;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.numberpicker.g;

/**
 * Passes a day change with newVal in the day position. Unlike year and month, it skips
 * onYearOrMonthChanged.
 */
class DayChangeListener implements g {

    final DateTimePickerDialog dialog;

    DayChangeListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(NumberPicker picker, int oldVal, int newVal) {
        dialog.onDateChanged(oldVal, dialog.getYear2(), dialog.dayPicker, dialog.getMonth(), newVal, dialog.getHour(), dialog.getMinute());
    }

}
