package com.ellelor.communication.ins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellelor.standin.Bg5Meter;
import com.ellelor.standin.Bp7sMonitor;
import com.ellelor.standin.DeviceCloud;
import com.ellelor.standin.Host;
import com.ellelor.standin.SdkCaller;

import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/** The BP7S monitor and the BG5 meter, each through the manager's control against its stand-in. */
public class Bp7sBg5Test extends SdkCaller {
	private static final String USER = "dave@example.com";
	/** A bottle code: 25 strips, expiring 2025-06-30 (7-bit year, 4-bit month, 5-bit day in its last two bytes). */
	private static final String CODE = "010203040506143C6450112200010203040506070809190032DE";

	private DeviceCloud cloud;

	@After
	public void stopCloud() {
		if (cloud != null) {
			cloud.stop();
		}
	}

	@Test
	public void bp7sAnswersItsCommandsAndHandsOverItsHistory() throws Exception {
		Bp7sMonitor bp = new Bp7sMonitor("00:11:22:33:44:61", "BP7S 0001");
		connect(bp, USER);
		Bp7sDeviceController control = manager.getBp7sControl("001122334461");
		control.requestBattery();
		assertEquals("76", report("battery_bp").getString("battery"));
		control.setUnit(1);
		report("set_unit_success");
		// the identity block comes first; the answer to the time is reported with it
		control.requestDeviceInfo();
		control.syncTime();
		JSONObject idps = report(ReportEvents.IDPS_INFO);
		assertEquals("010001", idps.getString("firmwareVersion"));
		assertEquals("BP7S 11A ", idps.getString("modeNumber"));

		// Each entry holds year, month, day, hour, minute, systolic, diastolic, pulse, and the ahr
		// and hsd flags.
		bp.history.add(new int[] { 24, 3, 5, 7, 30, 128, 82, 71, 1, 0 });
		bp.history.add(new int[] { 24, 3, 6, 8, 15, 121, 79, 66, 0, 1 });
		bp.history.add(new int[] { 24, 11, 7, 21, 0, 118, 76, 64, 0, 0 });
		control.requestHistoryCount();
		assertEquals(3, report("historicalnum_bp").getInt("num"));
		// With fetchingHistory set, the count request goes on to fetch the entries.
		control.fetchingHistory = true;
		control.requestHistoryCount();
		// two chunks, joined
		JSONArray data = report("historicaldata_bp").getJSONArray("data");
		assertEquals(3, data.length());
		JSONObject first = data.getJSONObject(0);
		// Dates come back as seconds since the epoch in local time, and month 3 is 2 for
		// GregorianCalendar.
		assertEquals(new GregorianCalendar(2024, 2, 5, 7, 30).getTimeInMillis() / 1000, first.getLong("date"));
		assertEquals("128/82/71", first.getString("highpressure") + "/" + first.getString("lowpressure") + "/"
				+ first.getString("pulsewave"));
		// the flags in bit 7 of the year and of the month
		assertEquals("1 0", first.getString("ahr") + " " + first.getString("hsd"));
		assertEquals("0 1", data.getJSONObject(1).getString("ahr") + " " + data.getJSONObject(1).getString("hsd"));
		assertEquals(new GregorianCalendar(2024, 10, 7, 21, 0).getTimeInMillis() / 1000, data.getJSONObject(2).getLong("date"));
		// Each result is stored for the user in the order received.
		assertEquals("[128/82/71, 121/79/66, 118/76/64]",
				Host.rows(app, "select HighPressure, LowPressure, Pulse from TB_BPResult where iHealthID=?", USER).toString());
		// the monitor acknowledged the app's answer to the last chunk: it is not sent again
		Thread.sleep(1200);
		assertEquals(1, bp.count(0x47));
	}

	@Test
	public void bg5TakesItsCodeAndUploadsWhatItMeasures() throws Exception {
		// the user signed in: what a successful licence check keeps (the stand-in's check always refuses)
		Host.allowUploadsToStart();
		// A fresh cloud for this test, stopped in stopCloud.
		cloud = new DeviceCloud(0);
		Host.signedIn(app, USER, cloud);
		Bg5Meter bg = new Bg5Meter("00:11:22:33:44:62", "BG5 0002");
		connect(bg, USER);
		Bg5Instruction control = manager.getBg5Control("001122334462");
		control.requestBattery();
		assertEquals("64", report("action_battery_bg").getString("battery_bg"));
		// the meter keeps the code only if its CRC is right
		control.sendConfig(CODE);
		control.getCodeInfo();
		JSONObject code = report("action_get_codeinfo");
		assertEquals(25, code.getInt("use_num"));
		assertEquals("2025-06-30", code.getString("expire_time"));
		// 0x12345678 is 305419896, the BottleId expected in the upload below.
		control.setBottleId(0x12345678);
		control.getBottleId();
		assertEquals(0x12345678, report("action_get_bottleid").getInt("get_bottleid"));

		control.setMeasureMode(1);
		report("action_start_measure");
		// One measurement is reported as strip in, blood prompt, then the value, in that order.
		bg.measure(132);
		report("action_strip_in");
		report("action_get_blood");
		assertEquals(132, report("action_value_bg").getInt("value_bg"));
		// stored with its bottle, uploaded for the user, then deleted
		assertTrue(Host.await(() -> cloud.rows.containsKey("bg_result_upload")));
		JSONObject sent = cloud.rows.get("bg_result_upload").get(0);
		assertEquals("132/305419896/001122334462/" + USER, sent.getInt("BGValue") + "/" + sent.getInt("BottleId") + "/"
				+ sent.getString("MechineDeviceID") + "/" + sent.getString("un"));
		// The uploaded row is deleted locally, and the test polls because the upload runs off the
		// test thread.
		assertTrue(Host.await(() -> Host.rows(app, "select BGValue, BottleId, MechineDeviceID from TB_BGResult where iHealthID=?", USER).isEmpty()));

		control.requestHistoryCount();
		JSONArray stored = new JSONObject(report("historicaldata_bg").getString("his_data_bg")).getJSONArray("bgdata");
		// The meter keeps its own history, here just this one reading.
		assertEquals(1, stored.length());
		assertEquals("132", stored.getJSONObject(0).getString("value"));
	}
}
