/*
 * Splits a UDP search reply into a model-id hex string and device-id bytes for the manager.
 */
package com.ellelor.communication.manager;

import com.ellelor.communication.base.wifi.UdpSearchCallback;
import com.ellelor.communication.utils.ByteBufferUtil;

final class UdpSearchListener extends UdpSearchCallback {
    private iHealthDevicesManager manager;
    
    UdpSearchListener(iHealthDevicesManager iHealthDevicesManager) {
        this.manager = iHealthDevicesManager;
    }

    @Override
    public final void searchUdpNotify(byte[] data) {
        // Both slices are measured from the packet end; for a 20-byte packet, the model id uses
        // indices 13 and 18 and the device id uses 6 and 12.
        String modelId = ByteBufferUtil.Bytes2HexString(ByteBufferUtil.bytesCutt(data.length-7, data.length-2, data));
        byte[] deviceId = ByteBufferUtil.bytesCutt(6, data.length-8, data);
        manager.handleUdpSearchResult(modelId, deviceId);
    }
}
