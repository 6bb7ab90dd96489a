package com.ellelor.communication.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellelor.communication.cloud.tools.AppsDeviceParameters;
import com.ellelor.standin.AbiDevice;
import com.ellelor.standin.DeviceCloud;
import com.ellelor.standin.Host;
import com.ellelor.standin.Scale;
import com.ellelor.standin.SdkCaller;
import com.ellelor.standin.Thermometer;
import com.ellelor.standin.WifiScale;

import org.json.JSONObject;
import org.junit.Test;

/** The scales, the thermometer and the ABI device, each through the manager, its control and a stand-in. */
public class DeviceFamiliesTest extends SdkCaller {

	@Test
	public void hs3OfflineDataIsEveryStoredWeighing() throws Exception {
		Scale hs3 = new Scale("00:11:22:33:44:03", "HS3 01", "HS3", false);
		// Each entry is year, month, day, hour, minute, second and weight in tenths, so 725 is
		// 72.5.
		hs3.history.add(new int[] { 2024, 3, 5, 7, 30, 0, 725 });
		hs3.history.add(new int[] { 2024, 3, 6, 7, 31, 5, 715 });
		connect(hs3, "alice");
		manager.getHs3Control("001122334403").getOfflineData();
		await("historicaldata_hs {\"historyData\":["
				+ "{\"date\":\"2024-03-05 07:30:00\",\"weight\":72.5},{\"date\":\"2024-03-06 07:31:05\",\"weight\":71.5}]}");
	}

	@Test
	public void hs4OnlineWeighingWithHeartRateRangeIsStoredAndUploaded() throws Exception {
		Host.allowUploadsToStart();
		DeviceCloud cloud = new DeviceCloud(0);
		try {
			Host.signedIn(app, "alice", cloud);
			Scale hs4 = new Scale("00:11:22:33:44:04", "HS4 01", "HS4", true);
			// Readings are in tenths: 70.5 is reported live, and the last, 71.5, as the result.
			hs4.weights.add(400);
			hs4.weights.add(705);
			hs4.weights.add(715);
			connect(hs4, "alice");
			manager.getHs4Control("001122334404").measureOnline(60, 180);
			await("online_result_hs {\"weight\":71.5}");
			assertTrue(events.contains("liveData_hs {\"liveData\":70.5}"));
			assertEquals(60, hs4.hrMin);
			assertEquals(180, hs4.hrMax);

			// Uploads run off the test thread, so the row is polled for, and the local copy must
			// then be deleted.
			assertTrue(Host.await(() -> cloud.rows.containsKey("hs_result_upload")));
			JSONObject row = cloud.rows.get("hs_result_upload").get(0);
			assertEquals(71.5, row.getDouble("Weight"), 1e-6);
			assertEquals("HS4", row.getString("MechineType"));
			assertTrue(Host.await(() -> Host.rows(app, "select Weight from TB_HSResult").isEmpty()));
		} finally {
			cloud.stop();
		}
	}

	@Test
	public void hs4sIdentifiesWhenAskedAndSendsItsHeartRateRange() throws Exception {
		Scale hs4s = new Scale("00:11:22:33:44:05", "HS4S 01", "HS4S", false);
		// its init asks for a measurement; the scale first wants the handshake
		connect(hs4s, "alice");
		Hs4sControl control = manager.getHs4sControl("001122334405");
		control.getOfflineData();
		// An empty history is reported as noHistoryData, not as an empty list.
		await("noHistoryData {}");
		control.measureOnline(55, 170);
		assertTrue(Host.await(() -> hs4s.hrMax == 170));
		assertEquals(55, hs4s.hrMin);
	}

	@Test
	public void wifiIsSetOnHs5OverBluetoothAndOnHs6ThroughSmartLink() throws Exception {
		Scale hs5 = new Scale("00:11:22:33:44:06", "HS5BT 01", "HS5BT", false);
		connect(hs5, "alice");
		manager.getHs5ControlForBt("001122334406").setWifi("home", 2, "secret12");
		await("hs5_setwifi {\"setWifiResult\":true}");
		assertEquals("home", hs5.ssid);
		assertEquals("secret12", hs5.password);

		WifiScale hs6 = new WifiScale("A4:C1:38:00:56:78", "HS6");
		hs6.start();
		AppsDeviceParameters.udpSearchHost = "localhost";
		AppsDeviceParameters.udpSearchPort = hs6.port();
		try {
			manager.getHs6Control("A4C138005678").setWifi("office", "pass-word");
			await("hs6_setwifi {\"setWifiResult\":true}");
			assertEquals("office", hs6.ssid);
			assertEquals("pass-word", hs6.password);
		} finally {
			hs6.powerOff();
		}
	}

	@Test
	public void thermometerReportsBatteryAndTemperature() throws Exception {
		Thermometer btm = new Thermometer("00:11:22:33:44:07", "BTM 01");
		connect(btm, "alice");
		manager.getBtmControl("001122334407").getBattery();
		assertEquals("90", report("battery_btm").getString("battery"));

		// 986 is 98.6 °F, and (98.6 − 32) × 5 / 9 = 37.0 °C.
		btm.measure(986, true);
		JSONObject t = new JSONObject(report("temperature_btm").getString("temperature"));
		assertEquals("37.0", t.getString("temperature_Celsius"));
		assertEquals("98.6", t.getString("temperature_Fahrenheit"));
	}

	@Test
	public void abiMeasuresStopsAndDisconnects() throws Exception {
		AbiDevice abi = new AbiDevice("00:11:22:33:44:08", "ABI 01");
		connect(abi, "alice");
		// Built directly from the address, not through the manager.
		AbiControl control = new AbiControl("001122334408");
		assertTrue(control.getBattery());
		await("battery_bp {\"battery\":80}");

		abi.pressures.add(90);
		abi.pressures.add(150);
		abi.result = new int[] { 128, 82, 70 };
		control.startMeasure();
		await("online_result_bp {\"highpressure\":128,\"lowpressure\":82,\"pulse\":70}");
		assertTrue(events.contains("online_pressure_bp {\"pressure\":150}"));

		// With no result the measurement never ends, so only stopMeasure ends it.
		abi.result = null;
		control.startMeasure();
		assertTrue(Host.await(() -> abi.measuring));
		control.stopMeasure();
		assertTrue(Host.await(() -> !abi.measuring));

		assertTrue(control.disconnect());
		await("ABI 001122334408 state 2");
		// Once disconnected, getBattery returns false.
		assertFalse(control.getBattery());
	}
}
