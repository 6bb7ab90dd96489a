/*
 * Singleton that watches for a known USB device and brings it up over a UART link. usbConnectTimer
 * runs UsbScanTask every 50 ms; on a match against vidPidMap, the task calls initUsbCommHost,
 * which opens and configures the port and starts UsbInitThread to authenticate and register the
 * device. The shared usbConnected and connecting flags keep these steps from overlapping.
 * initDeviceManager must run first, because the scan and the receiver need the context and map it
 * sets.
 */
package brivaza.android.sdk.BP.bluetooth.manager;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import brivaza.android.sdk.BP.log.FileLogger;
import brivaza.android.sdk.BP.usb.USBControlForBP;
import brivaza.android.sdk.BP.usb.UartInterface;

public class BPDeviceManager implements Serializable {

	public static final int MSG_CONNECTED  = 101;
	Queue pendingDevices;
	ArrayList deviceList;
	public HashMap deviceMap;
	/**
	 * UsbScanTask starts a connection only while this flag is true.
	 */
	public boolean isInit = false;
	public static boolean isStopScanDevice = false;
	public Context context;
	/**
	 * Port settings handed to configurePort in initUsbCommHost: 57600 baud, 8 data bits, 1 stop
	 * bit.
	 */
	private int baudRate = 57600;
	private byte stopBits = 1;
	private byte dataBits = 8;
	private byte parity = 0;
	private byte flowControl = 0;
	public static UartInterface uartInterface;
	public boolean isInden = false;
	private int deviceCount;
	public USBControlForBP usbControl;
	UsbManager usbManager;
	private BroadcastReceiver usbReceiver;
	Map vidPidMap;
	public boolean usbConnected;
	private Timer usbTimer;
	brivaza.android.sdk.BP.control.UsbAuthenticator usbInitializer;
	private TimerTask scanTask;
	String appKey;
	/**
	 * True from startConnectUSB until UsbInitThread finishes, so the scan does not start a second
	 * connection in the meantime.
	 */
	public boolean connecting = false;

	private BPDeviceManager() {
		new Timer();
		this.pendingDevices = new LinkedList();
		this.deviceList = new ArrayList();
		this.deviceMap = new HashMap();
		this.usbReceiver = new BluetoothStateReceiver(this);
		this.vidPidMap = new HashMap();
		this.usbConnected = false;
		this.usbTimer = new Timer();
	}

	BPDeviceManager(byte flag) {
		this();
	}

	public static BPDeviceManager getInstance() {
		return BPDeviceManagerHolder.instance;
	}
	
	public USBControlForBP getUsbControlForBP() {
		return this.usbControl;
	}

	public void initDeviceManager(String key, Context c) {
		this.context = c;
		this.appKey = key;
		Log.i("DeviceManager", "initDeviceManager");

				// The map holds the list of product ids of each vendor id.
				this.vidPidMap.put(Integer.valueOf(1118), Arrays.asList(688));
				this.vidPidMap.put(Integer.valueOf(1027),
						Arrays.asList(24577, 24596, 24592, 24593, 24597));
				this.vidPidMap.put(Integer.valueOf(1412),
						Arrays.asList(45088));
	}

	/**
	 * Needs the context set by initDeviceManager; the receiver queues found Bluetooth devices into
	 * pendingDevices and logs USB detach events.
	 */
	public void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
		filter.addAction("android.bluetooth.device.action.FOUND");
		filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		this.context.registerReceiver(this.usbReceiver, filter);
	}

	public void initUsbCommAccessory() {

	}

	/**
	 * Called from UsbScanTask on the timer thread. If no port is found, or if opening or
	 * configuring throws, nothing is reported and startConnectUSB is skipped, so usbConnected
	 * stays true until the device leaves the USB list.
	 */
	public void initUsbCommHost() {
		FileLogger.info("DeviceManager", "initUsbCommHost()");
		uartInterface = new UartInterface(this.context);

		this.deviceCount = 0;
		this.deviceCount = uartInterface.scanDevices();

		if (this.deviceCount > 0)
			try {
				uartInterface.openPort();
				uartInterface.configurePort(this.baudRate, this.dataBits,
						this.stopBits, (byte) 0, (byte) 0);
				startConnectUSB();
			} catch (Exception e) {
			}
	}

	/**
	 * Returns false when no running task is reported; otherwise returns true unless the top task's
	 * activity belongs to packageName.
	 */
	public boolean isRunInBackground(String packageName) {
		ActivityManager am = (ActivityManager) this.context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List taskList = am.getRunningTasks(100);
		boolean isInBackground = true;
		if ((taskList.size() <= 0) || (taskList.size() <= 0))
			return false;
		ActivityManager.RunningTaskInfo task = (ActivityManager.RunningTaskInfo) taskList
				.get(0);
		if (packageName.equals(task.topActivity.getPackageName()))
			isInBackground = false;
		else
			isInBackground = true;

		return isInBackground;
	}

	public void reStart() {
		startConnectUSB();
	}

	public void startConnectUSB() {
		this.connecting = true;
		new UsbInitThread(this).start();
	}

	/**
	 * The first run comes after 50 ms, then every 50 ms after that; schedule throws
	 * IllegalStateException once the timer has been cancelled, and that exception is only printed.
	 */
	public void usbConnectTimer() {
		this.scanTask = new UsbScanTask(this);
		try {
			this.usbTimer.schedule(this.scanTask, 50L, 50L);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

}
