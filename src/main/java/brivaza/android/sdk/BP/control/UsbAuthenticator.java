/*
 * Checks an attached USB blood pressure device. It builds a USB controller over BPDeviceManager's
 * UART interface, requests its IDPS information, then runs the controller's challenge. The static
 * authenticatedDevices map holds the controller under the key "000001" only while the last check
 * passed.
 */
package brivaza.android.sdk.BP.control;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import brivaza.android.sdk.BP.bluetooth.manager.BPDeviceManager;
import brivaza.android.sdk.BP.log.FileLogger;
import brivaza.android.sdk.BP.usb.USBControlForBP;

public final class UsbAuthenticator {
	private String logTag;
	/**
	 * Static, so every instance shares these maps.
	 */
	public static HashMap devices = new HashMap();
	public static HashMap authenticatedDevices = new HashMap();
	private BpMeasureController bpController;

	static {
		new ArrayList();
	}

	public UsbAuthenticator() {
		UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
		this.logTag = "HS3_BluetoothCommend";
	}

	public final boolean authenticate() {
		// The map is cleared first, so an earlier success does not survive a failed check.
		authenticatedDevices.clear();	
        boolean isAuthenticated = false;
		
		BPDeviceManager.getInstance();
		// null is passed because this path has no Bluetooth thread; the UART interface set next
		// serves as the link.
		bpController = new USBControlForBP(null);
		bpController.setUartInterface(BPDeviceManager.uartInterface);
        bpController.setCommUSBForBP();
        bpController.getIDPSInfo();
		// Pauses 300 ms after the IDPS exchange before the identification exchange starts.
		SystemClock.sleep(300);
        FileLogger.info("usb", "开始认证～～");
		if (bpController.IdentifyDevice()) {
			authenticatedDevices.put("000001", bpController);
			isAuthenticated = true;
            FileLogger.info("usb", "bp5认证成功");
		} else {
			authenticatedDevices.remove("000001");
			isAuthenticated = false;
            FileLogger.info("usb", "bp5认证失败");
		}
		
		
		if (isAuthenticated) {
			FileLogger.info(this.logTag, "添加USB设备 --- 成功");
		} else {
			FileLogger.error(this.logTag, "添加USB设备 --- 失败");
		}
		
		return isAuthenticated;
	}
}
