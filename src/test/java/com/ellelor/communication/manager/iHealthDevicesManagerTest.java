package com.ellelor.communication.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.ellelor.communication.cloud.tools.AppsDeviceParameters;
import com.ellelor.standin.Host;
import com.ellelor.standin.Po3Oximeter;
import com.ellelor.standin.WifiScale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class iHealthDevicesManagerTest {
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private final Application app = RuntimeEnvironment.getApplication();
	private final iHealthDevicesManager manager = iHealthDevicesManager.getInstance();
	private int id;

	@Before
	public void register() {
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
	public void unregister() {
		manager.stopDiscovery();
		manager.unRegisterClientCallback(id);
	}

	@Test
	public void foundOximeterIsConnectedOnceItsIdentifyIsAccepted() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Po3Oximeter po3 = new Po3Oximeter("00:11:22:33:44:55", "PO3 0815", "PO3", false);
		po3.start();
		manager.startDiscovery();
		po3.advertise(app);
		assertTrue(Host.await(() -> events.contains("found 001122334455 PO3")));

		manager.connectDevice("alice", "001122334455");
		assertTrue(Host.await(() -> events.contains("PO3 001122334455 state 1")));
		assertEquals(Arrays.asList("found 001122334455 PO3", "PO3 001122334455 state 0", "PO3 001122334455 state 1"), events);
		// the identify request went first, the answer to the device's challenge second
		assertEquals((byte) 0xFA, po3.received.get(0)[5]);
		assertEquals((byte) 0xFC, po3.received.get(1)[5]);

		po3.powerOff();
		assertTrue(Host.await(() -> events.contains("PO3 001122334455 state 2")));
		assertEquals(null, manager.getPo3Control("001122334455"));
	}

	@Test
	public void bleOximeterIsConnectedOverGattWithItsIdps() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Po3Oximeter po3 = new Po3Oximeter("00:11:22:33:44:77", "PO3 BLE", "PO3", true);
		po3.start();
		manager.startDiscovery();
		po3.advertise(app);
		assertTrue(Host.await(() -> events.contains("found 001122334477 PO3")));

		manager.connectDevice("alice", "001122334477");
		assertTrue(Host.await(() -> events.contains("PO3 001122334477 state 1")));
		assertEquals("110", manager.getIdps("001122334477").getAccessoryFirmwareVersion());
		manager.getPo3Control("001122334477").getBattery();
		assertTrue(Host.await(() -> events.contains("battery_po {\"battery\":76}")));
		po3.history.add(new int[] { 24, 3, 5, 7, 30, 0, 95, 68, 41, 4 });
		manager.getPo3Control("001122334477").getHistoryData();
		assertTrue(Host.await(() -> events.contains("offlineData_po {\"offlineData\":[{\"bloodOxygen\":95,\"pulseRate\":68,"
				+ "\"PI\":0.041,\"pulseStrength\":4,\"pulseWave\":[],\"measureDate\":\"2024-03-05 07:30:00\"}]}")));

		po3.powerOff();
		assertTrue(Host.await(() -> events.contains("PO3 001122334477 state 2")));
	}

	@Test
	public void udpSearchReportsTheWifiDevicesThatAnswer() throws Exception {
		WifiScale scale = new WifiScale("A4:C1:38:00:12:34", "HS5");
		scale.start();
		AppsDeviceParameters.udpSearchHost = "localhost";
		AppsDeviceParameters.udpSearchPort = scale.port();
		manager.startUdpSearch();
		try {
			assertTrue(Host.await(() -> events.contains("found A4C138001234 HS5")));
		} finally {
			manager.stopUdpSearch();
			scale.powerOff();
		}
	}
}
