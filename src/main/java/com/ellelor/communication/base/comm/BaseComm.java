/*
 * Interface for a communication link: it registers protocol objects for notifications, globally or
 * per device address, sends bytes to a device (optionally to a uuid) and disconnects.
 */
package com.ellelor.communication.base.comm;

import com.ellelor.communication.base.protocol.BaseCommProtocol;

public interface BaseComm {

    void addCommNotify(BaseCommProtocol commProtocol);

    void addCommNotify(String mac, BaseCommProtocol commProtocol);

    void addCommContinueNotify(String mac,
                               BaseCommProtocol commProtocol);

    void sendData(String mac, byte[] data);

    void sendData(String mac, String uuid, byte[] data);

    void disconnect();

    void disconnect(String mac);
}
