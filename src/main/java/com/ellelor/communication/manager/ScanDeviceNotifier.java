/*
 * Runnable that tells each callback registered for one scanned device's address and name that the
 * device was found. setScanInfo must fill these shared fields before run, and a later call
 * overwrites them.
 */
package com.ellelor.communication.manager;

import java.util.List;

final class ScanDeviceNotifier implements Runnable {
    private iHealthDevicesManager manager;
    private String address;
    private String name;
    
    public ScanDeviceNotifier(iHealthDevicesManager iHealthDevicesManager) {
        this.manager = iHealthDevicesManager;
        this.address = "";
        this.name = "";
    }
    
    public final void setScanInfo(String address, String name) {
        this.address = address;
        this.name = name;
    }

    @Override
    public final void run() {
        List<iHealthDevicesCallback> calls = manager.callbackManager.getCallbacklist(address, name);
        for (iHealthDevicesCallback callback : calls) {
            callback.onScanDevice(address, name);
        }
    }
}
