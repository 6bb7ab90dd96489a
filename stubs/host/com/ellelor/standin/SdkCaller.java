// Stand-in for the device SDK's caller, an app, in device tests (their base): it starts the devices
// manager with Bluetooth on and registers a callback that keeps each report as a line ("found MAC
// TYPE", "TYPE MAC state N", "ACTION CONTENT"); it has stand-in devices found and connected, waits
// for reports, and at the end switches the devices off, waits until those it connected have reported
// their disconnection (so no report reaches the next test) and unregisters.
package com.ellelor.standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.ellelor.communication.manager.iHealthDevicesCallback;
import com.ellelor.communication.manager.iHealthDevicesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class SdkCaller {
	protected final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	protected final Application app = RuntimeEnvironment.getApplication();
	protected final iHealthDevicesManager manager = iHealthDevicesManager.getInstance();
	private final List<FramedDevice> devices = new ArrayList<FramedDevice>();
	private final List<String> connected = new ArrayList<String>();
	private int id;

	@Before
	public void register() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		manager.init(app);
		id = manager.registerClientCallback(new iHealthDevicesCallback() {
			@Override
			public void onScanDevice(String mac, String type) {
				events.add("found " + mac + " " + type);
			}

			@Override
			public void onDeviceConnectionStateChange(String mac, String type, int state) {
				events.add(type + " " + mac + " state " + state);
			}

			@Override
			public void onDeviceNotify(String mac, String type, String action, String content) {
				events.add(action + " " + content);
			}
		});
	}

	@After
	public void unregister() throws InterruptedException {
		manager.stopDiscovery();
		for (FramedDevice device : devices) {
			device.powerOff();
		}
		for (String device : connected) {
			await(device + " state 2");
		}
		manager.unRegisterClientCallback(id);
	}

	/** Started, found by a discovery or a BLE scan and connected for the user; its address without colons. */
	protected String connect(FramedDevice device, String user) throws Exception {
		devices.add(device);
		device.start();
		manager.startDiscovery();
		device.advertise(app);
		String mac = device.device.getAddress().replace(":", "");
		await("found " + mac + " " + device.type);
		assertTrue(manager.connectDevice(user, mac));
		await(device.type + " " + mac + " state 1");
		connected.add(device.type + " " + mac);
		return mac;
	}

	/** Waits for this report. */
	protected void await(String event) throws InterruptedException {
		assertTrue(event, Host.await(() -> events.contains(event)));
	}

	/** The content of the first report of this action, waited for. */
	protected String event(String action) throws InterruptedException {
		String[] found = new String[1];
		assertTrue(action, Host.await(() -> {
			synchronized (events) {
				for (String e : events) {
					if (e.startsWith(action + " ")) {
						found[0] = e.substring(action.length() + 1);
						return true;
					}
				}
			}
			return false;
		}));
		return found[0];
	}

	/** The same as JSON (none for "null"). */
	protected JSONObject report(String action) throws Exception {
		String content = event(action);
		return "null".equals(content) ? null : new JSONObject(content);
	}
}
