package com.ellelor.communication.base.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.ellelor.communication.base.comm.BaseCommCallback;

import java.io.IOException;

/**
 * The link of a device connected over the PIN-encrypted socket; the device's name stands for its
 * type.
 */
public class BtCommThreadEE extends BtCommThread {

	public BtCommThreadEE(Context context, BluetoothDevice device, BluetoothSocket socket, BaseCommCallback callback)
			throws IOException {
		// The device's name becomes the type in disconnect reports; a device with no name reports
		// null.
		super(context, device, device.getName(), socket, callback);
	}
}
