/*
 * Authenticates the USB device on a background thread. On success it marks the manager connected,
 * takes the control stored under id "000001", records it in deviceList as a BP3 and sends the
 * first two requests. On failure it clears lengthIncludesHeader and isInden. On both of those
 * paths connecting is cleared at the end, which lets UsbScanTask try again.
 */
package brivaza.android.sdk.BP.bluetooth.manager;

import brivaza.android.sdk.BP.control.UsbAuthenticator;
import brivaza.android.sdk.BP.usb.USBControlForBP;

final class UsbInitThread extends Thread {
	private BPDeviceManager manager;

	UsbInitThread(BPDeviceManager manager) {
		super();
		this.manager = manager;
	}

	public final void run() {
		this.manager.usbInitializer = new UsbAuthenticator();
		if (this.manager.usbInitializer.authenticate()) {
			this.manager.usbConnected = true;
			BPDeviceManager.uartInterface.lengthIncludesHeader = true;
			this.manager.isInden = true;
			// Relies on authenticate() having stored an entry under "000001"; if there is none,
			// the next call throws.
			this.manager.usbControl = ((USBControlForBP) UsbAuthenticator.authenticatedDevices
					.get("000001"));
			this.manager.usbControl.setUserContext(this.manager.appKey,
					this.manager.context);

			String protocolString_str = this.manager.usbControl.protocolString_str;
			String accessoryname_str = this.manager.usbControl.accessoryname_str;
			String fwVer_str = this.manager.usbControl.fwVer_str;
			String hwVer_str = this.manager.usbControl.hwVer_str;
			String manufacture_str = this.manager.usbControl.manufacture_str;
			String modeNumber_str = this.manager.usbControl.modeNumber_str;

			this.manager.deviceList.add(new BPDeviceInfo("BP3", "000001", null,
					protocolString_str, accessoryname_str, fwVer_str,
					hwVer_str, manufacture_str, modeNumber_str, false));

			this.manager.usbControl.getBatteryLevel();

			// The 300 ms pauses space apart the battery request, the FunctionInfo(1) request and
			// the end of the thread.
			try {
				Thread.sleep(300L);
			} catch (InterruptedException e1) {
			}

			this.manager.usbControl.FunctionInfo(1);

			try {
				Thread.sleep(300L);
			} catch (InterruptedException e) {
			}
		} else {
			BPDeviceManager.uartInterface.lengthIncludesHeader = false;
			this.manager.isInden = false;
		}
		this.manager.connecting = false;
	}
}
