package com.telberio.client.widget;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.numberpicker.g;

/**
 * Passes a minute change with newVal in the minute position. Unlike year and month, it skips
 * onYearOrMonthChanged.
 */
class MinuteChangeListener implements g {

    final DateTimePickerDialog dialog;

    MinuteChangeListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(NumberPicker picker, int oldVal, int newVal) {
        dialog.onDateChanged(oldVal, dialog.getYear2(), dialog.minutePicker, dialog.getMonth(), dialog.getDay(), dialog.getHour(), newVal);
    }
}
