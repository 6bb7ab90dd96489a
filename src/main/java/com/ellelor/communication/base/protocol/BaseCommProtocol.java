/*
 * Contract for protocol objects: unpacking incoming bytes, with or without a uuid, packaging
 * outgoing bytes, and taking a NewDataCallback.
 */
package com.ellelor.communication.base.protocol;

import com.ellelor.communication.base.comm.NewDataCallback;

public interface BaseCommProtocol {
    void unPackageData(byte[] data);

    void unPackageDataUuid(String uuid, byte[] data);

    void packageData(byte[] data);

    void packageDataAsk(byte[] data);

    void packageData(String mac,byte[] data);

    void setInsSet(NewDataCallback newDataCallback);

}
