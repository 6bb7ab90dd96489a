/*
 * Year picker handler: refreshes the day range first, then passes the old year, the year picker
 * and the full date-time to setPickerIfNotFuture, with newVal in the year slot.
 */
package com.telberio.client.widget;

import net.simonvt.numberpicker.NumberPicker;

class YearChangeListener implements NumberPicker.OnValueChangeListener {

    final DateTimePickerDialog dialog;

    YearChangeListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Runs before setPickerIfNotFuture, so the dialog's year/month handling happens first.
        dialog.updateDayRange();
        dialog.setPickerIfNotFuture(oldVal, newVal, dialog.yearPicker, dialog.getMonth(), dialog.getDay(), dialog.getHour(), dialog.getMinute());
    }
}
