package com.ellelor.communication.cloudmanager;

import android.content.Context;

import com.ellelor.communication.cloud.tools.AppsDeviceParameters;
import com.ellelor.communication.manager.iHealthDevicesCallback;

/**
 * Signs a user in to the SDK's cloud for a caller's client id: the user is shown what the caller
 * asks to use, and after OK the cloud's licence check answers; its status comes to the callback's
 * onUserStatus (1 authorised, 5 refused, 7 cancelled, 8 failed).
 */
public class iHealthDeviceCloudManager {
    private static iHealthDeviceCloudManager instance;

    Context context;
    iHealthDevicesCallback callback;

    /**
     * One shared manager; synchronized so two first calls cannot make two.
     */
    public static synchronized iHealthDeviceCloudManager getInstance() {
        if (instance == null) {
            instance = new iHealthDeviceCloudManager();
        }
        return instance;
    }

    /** The context shows the authorisation dialog, so it should be an activity's. */
    public void init(Context context, iHealthDevicesCallback callback) {
        // init must come before signIn: the dialog uses this context and statuses go to this
        // callback.
        this.context = context;
        this.callback = callback;
        // The cloud site and search address are read from the manifest here.
        AppsDeviceParameters.load(context);
    }

    public void signIn(String userName, String clientId, String clientSecret) {
        // signIn returns at once; the sign-in runs on a new thread.
        new Thread(new CloudManagerRunnable(this, userName, clientId, clientSecret)).start();
    }

    void login(String userName, String clientId, String clientSecret) {
        new AuthorizationDialogThread(this, userName, context, clientId, clientSecret).start();
    }
}
