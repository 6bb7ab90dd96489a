/*
 * A device control bound to one MAC address; each method forwards to the shared
 * AbiControlSubManager instance with that address and returns its boolean result, keeping no other
 * state.
 */
package com.ellelor.communication.control;

import com.ellelor.communication.privatecontrol.AbiControlSubManager;

public class AbiControl {

    private String mac;

    public AbiControl(String mac) {
        this.mac = mac;
    }

    public boolean disconnect() {
        return AbiControlSubManager.getInstance().disconnect(mac);
    }

    public boolean getBattery(){
        return AbiControlSubManager.getInstance().getBattery(mac);
    }

    public boolean startMeasure(){
        return AbiControlSubManager.getInstance().startMeasure(mac);
    }

    public boolean stopMeasure(){
        return AbiControlSubManager.getInstance().stopMeasure(mac);
    }
}
