/*
 * Handles the result of a chat logout. On success it dismisses the confirmation dialog and opens
 * the login screen as a fresh task. On error it shows the error text as a toast and leaves the
 * dialog open.
 */
package com.telberio.client;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.telberio.client.ui.login.LoginActivity;
import com.galdarel.zkyutils.utils.ToastUtils;
import com.galdarel.zkyutils.widget.CustomAlertDialog;

class LogoutCallback implements EMCallBack {
    final MyApplication application;
    final CustomAlertDialog dialog;

    LogoutCallback(MyApplication application, CustomAlertDialog dialog) {
        this.application = application;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        dialog.dismiss();
        // login again
        Intent intent = new Intent(application.getApplicationContext(), LoginActivity.class);
        // NEW_TASK is required because the start comes from the application rather than an
        // activity, and CLEAR_TASK drops the existing back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        application.startActivity(intent);
    }

    @Override
    public void onError(int i, String s) {
        ToastUtils.show(application.getApplicationContext(), s);
    }

    @Override
    public void onProgress(int i, String s) {

    }
}
