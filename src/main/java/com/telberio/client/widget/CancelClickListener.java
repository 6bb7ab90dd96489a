/*
 * Handles the dialog's cancel button: calls the listener's onCancel when a listener is set, then
 * dismisses the dialog in either case.
 */
package com.telberio.client.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final DateTimePickerDialog dialog;

    CancelClickListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
        dialog.dismiss();
    }
}
