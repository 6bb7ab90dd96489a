/*
 * Downloads privacy and authorization text on its own thread and shows it in an alert dialog. The
 * message is the returned content, an "Authorization" header, and each API's show name and
 * description. The thread prepares its own Looper for the dialog and then stays in Looper.loop
 * until that looper is quit. The OK button hands this thread and the user id to
 * AuthorizationListener, and user checking later reads them back through dialogThread. Any
 * exception reports status 8 for the user through the manager's callback.
 */
package com.ellelor.communication.cloudmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.ellelor.communication.cloud.ApiData;
import com.ellelor.communication.cloud.CommCloudCenter;
import com.ellelor.communication.cloud.ReturnDataCenter;

import java.util.ArrayList;

final class AuthorizationDialogThread extends Thread {
    final iHealthDeviceCloudManager manager;
    final String uId;
    final Context context;
    final String clientPara;
    final String secrectPara;

    AuthorizationDialogThread(iHealthDeviceCloudManager manager, String UId, Context context,
            String clientPara, String secrectPara) {
        this.manager = manager;
        this.uId = UId;
        this.context = context;
        this.clientPara = clientPara;
        this.secrectPara = secrectPara;
    }

    @Override
    public final void run() {
        final String UId = this.uId;
        CommCloudCenter commCloudCenter = new CommCloudCenter(this.context);
        ReturnDataCenter returnData = null;
        String authorizationText = "";

        try {
            returnData = commCloudCenter.PrivacyandAuthorizationDownload(this.clientPara,
                    this.secrectPara);
            ArrayList apiInfo;
            // Each entry adds "name:\n" then "description\n", so two APIs A and B give
            // "A:\nda\nB:\ndb\n", and the content and header are put in front afterwards.
            if ((apiInfo = returnData.getApiInfo()) != null && apiInfo.size() > 0) {
                for (int i = 0; i < apiInfo.size(); ++i) {
                    ApiData apiData;
                    String apiShowName = (apiData = (ApiData) apiInfo.get(i)).getAPIShowName();
                    String apiDescription = apiData.getAPIDescription();
                    authorizationText += apiShowName + ":" + "\n" + apiDescription + "\n";
                }
            }

            authorizationText = returnData.getContent() + "Authorization : " + "\n" + authorizationText;
        } catch (Exception e) {
            this.manager.callback.onUserStatus(this.uId, 8);
        }

        // Nothing to show when the download itself failed
        if (returnData == null) {
            return;
        }

        // AlertDialog needs a Looper on the thread that shows it, so prepare must come before the
        // builder, and loop blocks here dispatching the dialog's events.
        Looper.prepare();
        (new AlertDialog.Builder(this.context)).setTitle(returnData.getAuthorizationTitle())
                .setMessage(authorizationText).setPositiveButton("OK", new AuthorizationListener(this, UId))
                .setOnCancelListener(new AuthorizationCancelListener(this)).show();
        Looper.loop();
    }

}
