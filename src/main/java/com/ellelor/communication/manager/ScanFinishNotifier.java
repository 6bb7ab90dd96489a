/*
 * Runnable that calls onScanFinish on every callback in the manager's full callback list, with no
 * filtering by device.
 */
package com.ellelor.communication.manager;

import java.util.List;

final class ScanFinishNotifier implements Runnable {
    private iHealthDevicesManager manager;
    
    ScanFinishNotifier(iHealthDevicesManager iHealthDevicesManager) {
        this.manager = iHealthDevicesManager;
    }

    @Override
    public final void run() {
        List<iHealthDevicesCallback> calls = manager.callbackManager.getCallbacklist_All();
        for (iHealthDevicesCallback callback : calls) {
            callback.onScanFinish();
        }
    }
    
}
