package com.telberio.client.widget;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Passes a day change with newVal in the day position. Unlike year and month, it skips
 * updateDayRange.
 */
class DayChangeListener implements NumberPicker.OnValueChangeListener {

    final DateTimePickerDialog dialog;

    DayChangeListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        dialog.setPickerIfNotFuture(oldVal, dialog.getYear(), dialog.dayPicker, dialog.getMonth(), newVal, dialog.getHour(), dialog.getMinute());
    }

}
