package com.telberio.client.widget;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Passes a minute change with newVal in the minute position. Unlike year and month, it skips
 * updateDayRange.
 */
class MinuteChangeListener implements NumberPicker.OnValueChangeListener {

    final DateTimePickerDialog dialog;

    MinuteChangeListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        dialog.setPickerIfNotFuture(oldVal, dialog.getYear(), dialog.minutePicker, dialog.getMonth(), dialog.getDay(), dialog.getHour(), newVal);
    }
}
