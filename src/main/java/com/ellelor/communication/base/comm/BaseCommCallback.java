/*
 * Base class whose scan and connection-state hooks are empty, so a subclass overrides only those
 * it needs.
 */
package com.ellelor.communication.base.comm;

public class BaseCommCallback {
    public void onScanDevice(String mac, String rssi) {
    }

    public void onConnectionStateChange(String address, String name,
                                        int status) {

    }


}
