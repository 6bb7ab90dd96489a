/*
 * Two-method contract shared by the device controls: init to start, disconnect to end.
 */
package com.ellelor.communication.control;

public interface DeviceControl {

    public void init();

    public void disconnect();
}
