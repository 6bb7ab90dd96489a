/*
 * Controls an HS5 device over Bluetooth by holding the comm and an instruction object built from
 * the mac, name, comm, callback and reporter. init talks to nothing and only reports the connected
 * state. setWifi hands the network settings to the instruction.
 */
package com.ellelor.communication.control;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.ins.Hs5BtInstruction;
import com.ellelor.communication.ins.ResultReporter;
import com.ellelor.communication.manager.iHealthDevicesManager;

/**
 * HS5 control over Bluetooth
 */
public class Hs5ControlForBt implements DeviceControl {
    private BaseComm comm;
    private BaseCommCallback callback;
    private Hs5BtInstruction instruction;
    private String mac;

    public Hs5ControlForBt(BaseComm baseComm, String mac, String name, BaseCommCallback callback, ResultReporter reporter){
        this.comm = baseComm;
        this.mac = mac;
        this.callback = callback;
        instruction = new Hs5BtInstruction(mac, name, baseComm, callback, reporter);
    }

    public void init(){
        // The reported name is the fixed string HS5BT; the name argument reaches only the
        // instruction.
        callback.onConnectionStateChange(mac, "HS5BT", iHealthDevicesManager.DEVICE_STATE_CONNECTED);
    }

    public void disconnect(){
        comm.disconnect();
    }

    /**
     * set hs5 wifi info
     */
    public void setWifi(String ssid, int ensType, String password){
        // The arguments pass through unchanged; nothing is checked here.
        instruction.setWifi(ssid, ensType, password);
    }

}
