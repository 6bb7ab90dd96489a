/*
 * Timer task that checks the attached USB devices against the manager's vidPidMap. A match calls
 * initUsbCommHost only if no connection is up, isInit is set and no connection is in progress;
 * finding no match clears usbConnected so that a later plug-in can connect again.
 */
package brivaza.android.sdk.BP.bluetooth.manager;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

final class UsbScanTask extends TimerTask {
	private BPDeviceManager manager;

	UsbScanTask(BPDeviceManager manager) {
		super();
		this.manager = manager;
	}

	public final void run() {
		this.manager.usbManager = ((UsbManager) this.manager.context
				.getSystemService("usb"));
		boolean flag = false;
		Iterator deviceIterator = this.manager.usbManager.getDeviceList()
				.entrySet().iterator();
		while (deviceIterator.hasNext()) {
			Map.Entry deviceEntry = (Map.Entry) deviceIterator.next();

			int vid = ((UsbDevice) deviceEntry.getValue()).getVendorId();
			int pid = ((UsbDevice) deviceEntry.getValue()).getProductId();
			// A device matches only when its vendor id is in the map and its product id is one of
			// the ids stored for that vendor.
			if ((this.manager.vidPidMap.get(Integer.valueOf(vid)) != null)
					&& ((List) this.manager.vidPidMap.get(Integer
							.valueOf(vid))).contains(Integer.valueOf(pid))) {
				// For example, vendor 1027 with product 24577 matches, while vendor 1027 with
				// product 1, or any vendor not in the map, does not.
				flag = true;
				if ((!this.manager.usbConnected) && (this.manager.isInit)
						&& (!this.manager.connecting)) {
					// Set before initUsbCommHost so that the next 50 ms run does not start it
					// again.
					this.manager.usbConnected = true;
					
					this.manager.initUsbCommHost();
				}
			}
		}
		if (!flag)
			this.manager.usbConnected = false;
	}
}
