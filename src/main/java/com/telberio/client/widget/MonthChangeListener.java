/*
 * Month picker handler: refreshes the day range first, then passes the old month, the month picker
 * and the full date-time to setPickerIfNotFuture, with newVal in the month slot.
 */
package com.telberio.client.widget;

import net.simonvt.numberpicker.NumberPicker;

class MonthChangeListener implements NumberPicker.OnValueChangeListener {

    final DateTimePickerDialog dialog;

    MonthChangeListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Runs before setPickerIfNotFuture, so the dialog's year/month handling happens first.
        dialog.updateDayRange();
        dialog.setPickerIfNotFuture(oldVal, dialog.getYear(), dialog.monthPicker, newVal, dialog.getDay(), dialog.getHour(), dialog.getMinute());
    }
}
