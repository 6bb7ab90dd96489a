package com.ellelor.communication.cloudmanager;

/**
 * Reports the licence check's status for the user.
 */
final class ApiAuthorizationThread extends Thread {
    private final UserCheckThread checkThread;
    private final int status;

    ApiAuthorizationThread(UserCheckThread checkThread, int status) {
        this.checkThread = checkThread;
        this.status = status;
    }

    @Override
    public void run() {
        // The status goes unchanged to the callback of the manager that showed the dialog, for the
        // user OK was given for.
        checkThread.listener.dialogThread.manager.callback.onUserStatus(checkThread.listener.uId, status);
    }
}
