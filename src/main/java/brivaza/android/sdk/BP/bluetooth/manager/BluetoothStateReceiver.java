/*
 * Receives the Bluetooth and USB broadcasts registered by initReceiver and feeds matching found
 * devices into the manager's pendingDevices queue. The discovery-finished event is ignored, a USB
 * detach is only written to the file log, and every other action only reaches the first log line.
 */
package brivaza.android.sdk.BP.bluetooth.manager;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import brivaza.android.sdk.BP.log.FileLogger;

final class BluetoothStateReceiver extends BroadcastReceiver {
	private BPDeviceManager manager;

	BluetoothStateReceiver(BPDeviceManager manager) {
		super();
		this.manager = manager;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i("DeviceManager", "action:" + action);
		if ("android.bluetooth.device.action.FOUND".equals(action)) {
			// The extra is the BluetoothDevice carried by the FOUND broadcast; its name may be
			// null, in which case it prints as "null" in the log.
			BluetoothDevice device = (BluetoothDevice) intent
					.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
			Log.i("DeviceManager",
					"found device: name:" + device.getName() + " --- mac: "
							+ device.getAddress());
			// Only paired devices whose name contains BP5 or BP7 are queued; one whose name is not
			// yet known is passed over.
			if ((device.getBondState() == BluetoothDevice.BOND_BONDED) && (device.getName() != null)
					&& (device.getName().contains("BP5"))) {
				this.manager.pendingDevices.offer(device);
			} else if ((device.getBondState() == BluetoothDevice.BOND_BONDED) && (device.getName() != null)
					&& (device.getName().contains("BP7"))) {
				this.manager.pendingDevices.offer(device);
			}
		} else if (!"android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
			// This is the same action string as UsbManager.ACTION_USB_DEVICE_DETACHED, which
			// initReceiver adds to the filter.
			if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action))
				FileLogger.info("usb","UsbManager.ACTION_USB_DEVICE_DETACHED");
		}
	}
}
