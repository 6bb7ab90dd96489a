package com.ellelor.communication.cloudmanager;

import android.content.DialogInterface;

/**
 * The user closed the authorisation dialog without OK: status 7.
 */
final class AuthorizationCancelListener implements DialogInterface.OnCancelListener {
    private final AuthorizationDialogThread dialogThread;

    AuthorizationCancelListener(AuthorizationDialogThread dialogThread) {
        this.dialogThread = dialogThread;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling only reports 7 for the dialog's user; it starts no licence check.
        dialogThread.manager.callback.onUserStatus(dialogThread.uId, 7);
    }
}
