/*
 * Fetches the service host list by country and passes it to UserCheckSDK.entry, along with the
 * dialog thread's client and secret parameters, the listener's user id and the fixed name
 * "OpenApiWeight". It then starts ApiAuthorizationThread with the error code that entry returns.
 * Any exception skips that start and reports status 8 for the dialog thread's user id instead.
 */
package com.ellelor.communication.cloudmanager;

import com.ellelor.communication.cloud.CommCloudCenter;
import com.ellelor.communication.cloud.UserCheckSDK;

final class UserCheckThread extends Thread {
    final AuthorizationListener listener;

    UserCheckThread(AuthorizationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        CommCloudCenter commCloudCenter = new CommCloudCenter(this.listener.dialogThread.context);

        int errorCode;
        try {
            String requestResult = commCloudCenter.ServiceHostListByCountry_get();
            errorCode = UserCheckSDK.entry(this.listener.dialogThread.context, this.listener.dialogThread.clientPara,
                    this.listener.dialogThread.secrectPara, this.listener.uId, "OpenApiWeight", requestResult);
            (new ApiAuthorizationThread(this, errorCode)).start();
        } catch (Exception e) {
            this.listener.dialogThread.manager.callback.onUserStatus(this.listener.dialogThread.uId, 8);
        }
    }
}
