package com.ellelor.communication.manager;

import static org.junit.Assert.assertEquals;

import com.ellelor.communication.cloud.tools.AppsDeviceParameters;
import com.ellelor.standin.Po3Oximeter;
import com.ellelor.standin.SdkCaller;
import com.ellelor.standin.WifiScale;

import java.util.Arrays;

import org.junit.Test;

/**
 * connect, await, events and manager come from SdkCaller. Each test ends by powering its device
 * off and waiting for state 2.
 */
public class iHealthDevicesManagerTest extends SdkCaller {

	@Test
	public void foundOximeterIsConnectedOnceItsIdentifyIsAccepted() throws Exception {
		Po3Oximeter po3 = new Po3Oximeter("00:11:22:33:44:55", "PO3 0815", "PO3", false);
		connect(po3, "alice");
		// A device's id is its address without the colons, so "00:11:22:33:44:55" becomes
		// "001122334455". The events arrive as found, then state 0, then state 1.
		assertEquals(Arrays.asList("found 001122334455 PO3", "PO3 001122334455 state 0", "PO3 001122334455 state 1"), events);
		// the identify request went first, the answer to the device's challenge second
		assertEquals((byte) 0xFA, po3.received.get(0)[5]);
		assertEquals((byte) 0xFC, po3.received.get(1)[5]);

		po3.powerOff();
		await("PO3 001122334455 state 2");
		// Once the device is disconnected, its id no longer gives a control.
		assertEquals(null, manager.getPo3Control("001122334455"));
	}

	@Test
	public void bleOximeterIsConnectedOverGattWithItsIdps() throws Exception {
		Po3Oximeter po3 = new Po3Oximeter("00:11:22:33:44:77", "PO3 BLE", "PO3", true);
		connect(po3, "alice");
		assertEquals("110", manager.getIdps("001122334477").getAccessoryFirmwareVersion());
		manager.getPo3Control("001122334477").getBattery();
		await("battery_po {\"battery\":76}");
		// This entry reads as 2024-03-05 07:30:00, oxygen 95, pulse 68, PI 41 shown as 0.041, and
		// strength 4.
		po3.history.add(new int[] { 24, 3, 5, 7, 30, 0, 95, 68, 41, 4 });
		manager.getPo3Control("001122334477").getHistoryData();
		await("offlineData_po {\"offlineData\":[{\"bloodOxygen\":95,\"pulseRate\":68,"
				+ "\"PI\":0.041,\"pulseStrength\":4,\"pulseWave\":[],\"measureDate\":\"2024-03-05 07:30:00\"}]}");

		po3.powerOff();
		await("PO3 001122334477 state 2");
	}

	@Test
	public void udpSearchReportsTheWifiDevicesThatAnswer() throws Exception {
		WifiScale scale = new WifiScale("A4:C1:38:00:12:34", "HS5");
		scale.start();
		// These settings are static, so they stay pointed at this scale's port after the test.
		AppsDeviceParameters.udpSearchHost = "localhost";
		AppsDeviceParameters.udpSearchPort = scale.port();
		manager.startUdpSearch();
		try {
			await("found A4C138001234 HS5");
		} finally {
			manager.stopUdpSearch();
			scale.powerOff();
		}
	}
}
