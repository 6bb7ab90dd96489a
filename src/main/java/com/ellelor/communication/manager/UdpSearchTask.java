/*
 * Timer task that runs one UDP search per tick unless the manager's static stopUDPSearch flag is
 * set.
 */
package com.ellelor.communication.manager;

import java.util.TimerTask;

final class UdpSearchTask extends TimerTask {
    private iHealthDevicesManager manager;
    
    UdpSearchTask(iHealthDevicesManager iHealthDevicesManager) {
        this.manager = iHealthDevicesManager;
    }

    @Override
    public final void run() {
        if (!iHealthDevicesManager.stopUDPSearch) {
            try {
                manager.searchUdp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
