package com.galdarel.zkyutils.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one "please wait" dialog of the app: showing a new one closes the last.
 */
public class LoadingDialog {

    /**
     * Static, so the dialog and its activity stay referenced until dismiss is called.
     */
    private static ProgressDialog dialog;

    public static void show(Activity activity, String message) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        // Back does not close it, so dismiss() is the only way out.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
