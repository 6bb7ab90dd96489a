/*
 * Handles the dialog's confirm button: reads year, month, day, hour and minute back from the
 * dialog, hands them to the listener's onDateTimeSet if one is set, and always dismisses the
 * dialog.
 */
package com.telberio.client.widget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final DateTimePickerDialog dialog;

    ConfirmClickListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onDateTimeSet(dialog.getYear(), dialog.getMonth(), dialog.getDay(), dialog.getHour(), dialog.getMinute());
        }
        dialog.dismiss();
    }
}
