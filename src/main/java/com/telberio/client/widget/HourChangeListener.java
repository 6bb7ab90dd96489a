package com.telberio.client.widget;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Passes an hour change with newVal in the hour position. Unlike year and month, it skips
 * updateDayRange.
 */
class HourChangeListener implements NumberPicker.OnValueChangeListener {

    final DateTimePickerDialog dialog;

    HourChangeListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        dialog.setPickerIfNotFuture(oldVal, dialog.getYear(), dialog.hourPicker, dialog.getMonth(), dialog.getDay(), newVal, dialog.getMinute());
    }
}
