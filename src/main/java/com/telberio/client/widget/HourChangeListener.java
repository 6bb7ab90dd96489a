package com.telberio.client.widget;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.numberpicker.g;

/**
 * Passes an hour change with newVal in the hour position. Unlike year and month, it skips
 * onYearOrMonthChanged.
 */
class HourChangeListener implements g {

    final DateTimePickerDialog dialog;

    HourChangeListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(NumberPicker picker, int oldVal, int newVal) {
        dialog.onDateChanged(oldVal, dialog.getYear2(), dialog.hourPicker, dialog.getMonth(), dialog.getDay(), newVal, dialog.getMinute());
    }
}
