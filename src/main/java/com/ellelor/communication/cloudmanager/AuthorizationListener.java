package com.ellelor.communication.cloudmanager;

import android.content.DialogInterface;

/**
 * OK on the authorisation dialog: the licence check runs on its own thread.
 */
final class AuthorizationListener implements DialogInterface.OnClickListener {
    final AuthorizationDialogThread dialogThread;
    final String uId;

    AuthorizationListener(AuthorizationDialogThread dialogThread, String uId) {
        this.dialogThread = dialogThread;
        this.uId = uId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The check runs on its own thread so the click handler, on the main thread, does not wait
        // for the cloud.
        new UserCheckThread(this).start();
    }
}
