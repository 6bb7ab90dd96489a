/*
 * Holds a user name, password and token so that the manager's login runs on whichever thread
 * executes this runnable; run passes all three through unchanged.
 */
package com.ellelor.communication.cloudmanager;

final class CloudManagerRunnable implements Runnable {
    private String userName;
    private String password;
    private String token;
    private iHealthDeviceCloudManager manager;

    CloudManagerRunnable(iHealthDeviceCloudManager InStance, String userName, String password, String token) {
        this.manager = InStance;
        this.userName = userName;
        this.password = password;
        this.token = token;
    }

    @Override
    public final void run() {
        this.manager.login(this.userName, this.password, this.token);
    }

}
