package com.ellelor.communication.ins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.database.Cursor;

import com.ellelor.communication.cloud.data.DataBaseTools;
import com.ellelor.communication.manager.iHealthDevicesCallback;
import com.ellelor.communication.manager.iHealthDevicesManager;
import com.ellelor.standin.Bg5Meter;
import com.ellelor.standin.Bp7sMonitor;
import com.ellelor.standin.DeviceCloud;
import com.ellelor.standin.Host;
import com.ellelor.standin.SerialDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The BP7S monitor and the BG5 meter, each through the manager's control against its stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Bp7sBg5Test {
	private static final String USER = "dave@example.com";
	/** A bottle code: 25 strips, expiring 2025-06-30 (7-bit year, 4-bit month, 5-bit day in its last two bytes). */
	private static final String CODE = "010203040506143C6450112200010203040506070809190032DE";

	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private final Application app = RuntimeEnvironment.getApplication();
	private final iHealthDevicesManager manager = iHealthDevicesManager.getInstance();
	private SerialDevice device;
	private DeviceCloud cloud;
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
	public void unregister() {
		manager.stopDiscovery();
		manager.unRegisterClientCallback(id);
		device.powerOff();
		if (cloud != null) {
			cloud.stop();
		}
	}

	/** Found by a discovery, connected for the user and identified. */
	private void connect(SerialDevice d, String mac, String type) throws Exception {
		device = d;
		d.start();
		manager.startDiscovery();
		d.advertise(app);
		assertTrue(Host.await(() -> events.contains("found " + mac + " " + type)));
		manager.connectDevice(USER, mac);
		assertTrue(Host.await(() -> events.contains(type + " " + mac + " state 1")));
	}

	/** The content of the first report of this action. */
	private JSONObject report(String action) throws Exception {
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
		return "null".equals(found[0]) ? null : new JSONObject(found[0]);
	}

	private List<String> rows(String sql) {
		List<String> rows = new ArrayList<String>();
		DataBaseTools db = new DataBaseTools(app);
		Cursor cursor = db.getReadableDatabase().rawQuery(sql, new String[] { USER });
		while (cursor.moveToNext()) {
			rows.add(cursor.getString(0) + "/" + cursor.getString(1) + "/" + cursor.getString(2));
		}
		cursor.close();
		db.close();
		return rows;
	}

	@Test
	public void bp7sAnswersItsCommandsAndHandsOverItsHistory() throws Exception {
		Bp7sMonitor bp = new Bp7sMonitor("00:11:22:33:44:61", "BP7S 0001");
		connect(bp, "001122334461", "BP7S");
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

		bp.history.add(new int[] { 24, 3, 5, 7, 30, 128, 82, 71, 1, 0 });
		bp.history.add(new int[] { 24, 3, 6, 8, 15, 121, 79, 66, 0, 1 });
		bp.history.add(new int[] { 24, 11, 7, 21, 0, 118, 76, 64, 0, 0 });
		control.requestHistoryCount();
		assertEquals(3, report("historicalnum_bp").getInt("num"));
		control.fetchingHistory = true;
		control.requestHistoryCount();
		// two chunks, joined
		JSONArray data = report("historicaldata_bp").getJSONArray("data");
		assertEquals(3, data.length());
		JSONObject first = data.getJSONObject(0);
		assertEquals(new GregorianCalendar(2024, 2, 5, 7, 30).getTimeInMillis() / 1000, first.getLong("date"));
		assertEquals("128/82/71", first.getString("highpressure") + "/" + first.getString("lowpressure") + "/"
				+ first.getString("pulsewave"));
		// the flags in bit 7 of the year and of the month
		assertEquals("1 0", first.getString("ahr") + " " + first.getString("hsd"));
		assertEquals("0 1", data.getJSONObject(1).getString("ahr") + " " + data.getJSONObject(1).getString("hsd"));
		assertEquals(new GregorianCalendar(2024, 10, 7, 21, 0).getTimeInMillis() / 1000, data.getJSONObject(2).getLong("date"));
		assertEquals("[128/82/71, 121/79/66, 118/76/64]",
				rows("select HighPressure, LowPressure, Pulse from TB_BPResult where iHealthID=?").toString());
		// the monitor acknowledged the app's answer to the last chunk: it is not sent again
		Thread.sleep(1200);
		assertEquals(1, bp.count(0x47));
	}

	@Test
	public void bg5TakesItsCodeAndUploadsWhatItMeasures() throws Exception {
		// the user signed in: what a successful licence check keeps (the stand-in's check always refuses)
		Host.allowUploadsToStart();
		cloud = new DeviceCloud(0);
		app.getSharedPreferences(USER + "userinfo", Context.MODE_PRIVATE).edit().putString("email", USER)
				.putString("Host", cloud.url()).putString("accessToken", "token-5").commit();
		Bg5Meter bg = new Bg5Meter("00:11:22:33:44:62", "BG5 0002");
		connect(bg, "001122334462", "BG5");
		Bg5Instruction control = manager.getBg5Control("001122334462");
		control.requestBattery();
		assertEquals("64", report("action_battery_bg").getString("battery_bg"));
		// the meter keeps the code only if its CRC is right
		control.sendConfig(CODE);
		control.getCodeInfo();
		JSONObject code = report("action_get_codeinfo");
		assertEquals(25, code.getInt("use_num"));
		assertEquals("2025-06-30", code.getString("expire_time"));
		control.setBottleId(0x12345678);
		control.getBottleId();
		assertEquals(0x12345678, report("action_get_bottleid").getInt("get_bottleid"));

		control.setMeasureMode(1);
		report("action_start_measure");
		bg.measure(132);
		report("action_strip_in");
		report("action_get_blood");
		assertEquals(132, report("action_value_bg").getInt("value_bg"));
		// stored with its bottle, uploaded for the user, then deleted
		assertTrue(Host.await(() -> cloud.rows.containsKey("bg_result_upload")));
		JSONObject sent = cloud.rows.get("bg_result_upload").get(0);
		assertEquals("132/305419896/001122334462/" + USER, sent.getInt("BGValue") + "/" + sent.getInt("BottleId") + "/"
				+ sent.getString("MechineDeviceID") + "/" + sent.getString("un"));
		assertTrue(Host.await(() -> rows("select BGValue, BottleId, MechineDeviceID from TB_BGResult where iHealthID=?").isEmpty()));

		control.requestHistoryCount();
		JSONArray stored = new JSONObject(report("historicaldata_bg").getString("his_data_bg")).getJSONArray("bgdata");
		assertEquals(1, stored.length());
		assertEquals("132", stored.getJSONObject(0).getString("value"));
	}
}
