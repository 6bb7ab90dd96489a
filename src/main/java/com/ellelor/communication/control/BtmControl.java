/*
 * Wraps a thermometer connection. The constructor builds a temperature data handler from the same
 * comm, mac, user name and reporter, and the control then forwards calls either to that handler or
 * to the comm. init sends nothing to the device; it only reports the connected state to the
 * callback.
 */
package com.ellelor.communication.control;

import android.content.Context;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.ins.ResultReporter;
import com.ellelor.communication.ins.TemperatureDataHandler;
import com.ellelor.communication.manager.iHealthDevicesManager;

public class BtmControl implements DeviceControl {
    private BaseComm comm;
    private BaseCommCallback callback;
    private TemperatureDataHandler instruction;
    private String mac;
    private String name;

    public BtmControl() {
    }

    public BtmControl(Context context, BaseComm baseComm, String productModel, String mac, String userName,
                      ResultReporter resultReporter, BaseCommCallback baseCommCallback) {
        this.comm = baseComm;
        this.mac = mac;
        this.name = userName;
        this.callback = baseCommCallback;
        this.instruction = new TemperatureDataHandler(context, baseComm, mac, userName, resultReporter);
    }

    @Override
    public void init() {
        // The stored user name, not a product model, is passed as the device name reported with
        // the state.
        callback.onConnectionStateChange(mac, name, iHealthDevicesManager.DEVICE_STATE_CONNECTED);
    }

    @Override
    public void disconnect() {
        comm.disconnect(mac);
    }

    public void getBattery() {
        instruction.readBatteryLevel();

    }
}
