package com.ellelor.communication.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellelor.communication.utils.ByteBufferUtil;
import com.ellelor.communication.utils.CrcCheck;
import com.ellelor.communication.utils.FirmWare;
import com.ellelor.communication.utils.MD5;
import com.ellelor.standin.Am3Tracker;
import com.ellelor.standin.Host;
import com.ellelor.standin.SdkCaller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class Am3ControlTest extends SdkCaller {
	private static final String USER = "dora@example.com";
	private Am3Tracker tracker;

	/** Found by a BLE scan and connected for the user; done once the tracker has the time. */
	private void connect(String address, String name, String type, String firmware) throws Exception {
		tracker = new Am3Tracker(address, name, type, firmware);
		connect(tracker, USER);
		await("set_sync_time_success_am null");
	}

	/**
	 * Counts over a copy, so events added meanwhile do not reach the iteration.
	 */
	private static int count(List<String> list, String item) {
		return Collections.frequency(new ArrayList<String>(list), item);
	}

	/**
	 * Defaults to the tracker that the sync test connects.
	 */
	private List<String> rows(String table, String column) {
		return rows(table, column, "0A0B0C0D0E03");
	}

	private List<String> rows(String table, String column, String mac) {
		// The user and address are bound as parameters, while the table and column are joined into
		// the text.
		return Host.rows(app, "select " + column + " from " + table + " where iHealthID=? and MechineDeviceID=?", USER, mac);
	}

	@Test
	public void identifiedTrackerIsBoundToTheAccountAndGetsTheTime() throws Exception {
		// Connected by its colon address and looked up below by the same address without colons.
		connect("0A:0B:0C:0D:0E:01", "AM3 0001", "AM3", "105");
		assertEquals(Arrays.asList("found 0A0B0C0D0E01 AM3", "AM3 0A0B0C0D0E01 state 0", "AM3 0A0B0C0D0E01 state 1",
				"ihealth_connected_am null", "set_sync_time_success_am null"), events);
		// unbound, so the app wrote MD5(account + address) before the time
		assertArrayEquals(MD5.md5("gh_xxxxxxxxxxxx0A0B0C0D0E01"), tracker.md5);
		// The year goes as years since 2000, e.g. 2024 as 24.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, tracker.time[0]);

		manager.getAm3Control("0A0B0C0D0E01").disconnect();
		await("AM3 0A0B0C0D0E01 state 2");
	}

	@Test
	public void settingsAndStateRoundTrip() throws Exception {
		connect("0A:0B:0C:0D:0E:02", "AM3 0002", "AM3", "105");
		Am3Control control = manager.getAm3Control("0A0B0C0D0E02");

		control.setUserInfo(30, 175, 70.5f, 0, 0, 0, 1);
		await("set_userinfo_success_am null");
		// the calorie goal (BMR of a man of 30, 175 cm, 70.5 kg) goes with it
		await("set_bmr_success_am null");
		// Agrees with 88.362 + 13.397 × 70.5 + 4.799 × 175 − 5.677 × 30 ≈ 1702.4.
		assertEquals(1702, tracker.bmr);
		control.getUserInfo();
		await("get_userinfo_am {\"get_user_age\":\"30\",\"get_user_step\":\"79\",\"get_user_height\":\"175\",\"get_user_sex\":\"0\","
				+ "\"get_user_weight\":\"70.5\",\"get_user_unit\":\"0\",\"get_user_target1\":\"2500\",\"get_user_target2\":\"5000\","
				+ "\"get_user_target3\":\"10000\"}");

		control.setUserId(123456);
		await("set_userid_success_am null");
		control.getUserId();
		await("userid_am {\"userid\":123456}");

		// The week array runs Sunday first, so this is Monday to Friday, as the checks below show.
		control.setAlarmClock(7, 30, 1, true, new int[] { 0, 1, 1, 1, 1, 1, 0 }, true);
		await("set_alarminfo_success_am null");
		control.getAlarmClockNum();
		await("get_alarmnum_am {\"get_alarmnum\":1}");
		control.checkAlarmClock(1);
		JSONObject alarm = report("get_alarminfo_am");
		assertEquals(7, alarm.getInt("get_alarm_hour"));
		assertEquals(30, alarm.getInt("get_alarm_min"));
		assertEquals(1, alarm.getInt("get_alarm_isrepeat"));
		JSONObject week = new JSONObject(alarm.getString("get_alarm_week"));
		assertEquals(0, week.getInt("get_alarm_week_sunday"));
		assertEquals(1, week.getInt("get_alarm_week_friday"));
		assertEquals(0, week.getInt("get_alarm_week_saturday"));
		control.deleteAlarmClock(1);
		await("delete_alarm_success_am null");
		assertTrue(tracker.alarms.isEmpty());

		control.setActivityRemind(0, 45, true);
		await("set_activityremind_success_am null");
		control.getActivityRemind();
		await("get_activity_remind_am {\"get_activity_remind_time\":45,\"get_activity_remind_ison\":1}");

		control.setMode(2);
		control.setHourMode(1);
		// Mode and hour mode report no event, so the test polls the tracker's fields.
		assertTrue(Host.await(() -> tracker.mode == 2 && tracker.hourMode == 1));

		tracker.charging = 1;
		control.queryAMState();
		await("query_state_am {\"query_state\":1,\"query_battery\":80}");
		tracker.steps = 4321;
		tracker.calorie = 210;
		control.syncRealData();
		await("sync_real_data_am {\"sync_real_step\":4321,\"sync_real_calorie\":210}");
		control.syncRealTime();
		// One success came from connecting, and the manual sync makes the second.
		assertTrue(Host.await(() -> count(events, "set_sync_time_success_am null") == 2));
		control.reset(0);
		await("reset_am {\"reset\":1}");
		// the code given goes with the reset
		byte[] frame = tracker.received.stream().filter(f -> f[5] == (byte) 0xA1).findFirst().get();
		// Index 5 holds the command and 6 to 9 the four code bytes, all zero for reset(0).
		assertArrayEquals(new byte[4], Arrays.copyOfRange(frame, 6, 10));
		assertEquals("105", new JSONObject(control.getIdps()).getString("firmwareVersion"));
	}

	@Test
	public void syncedDataIsReportedAndStoredForTheUser() throws Exception {
		connect("0A:0B:0C:0D:0E:03", "AM3 0003", "AM3", "105");
		Am3Control control = manager.getAm3Control("0A0B0C0D0E03");
		// twelve five-minute entries: more than one chunk
		int[] day = new int[4 + 12 * 4];
		System.arraycopy(new int[] { 24, 3, 5, 70 }, 0, day, 0, 4);
		for (int k = 0; k < 12; k++) {
			// Entry k is at 08:(5k) with 100 + k steps and 10 + k calories, so the last is 08:55,
			// 111 and 21.
			System.arraycopy(new int[] { 8, 5 * k, 100 + k, 10 + k }, 0, day, 4 + 4 * k, 4);
		}
		tracker.activity.add(day);
		tracker.sleep.add(new int[] { 24, 3, 5, 23, 10, 0, 1, 2, 2, 0 });
		tracker.workouts.add(new int[] { 24, 3, 6, 18, 45, 40, 5200, 3, 25, 260 });
		tracker.sleepStages.add(new int[] { 24, 3, 6, 6, 30, 420, 85 });

		control.syncActivityData();
		String activity = event("sync_activity_data_am");
		assertTrue(activity, activity.contains("{\"activity_data_time\":\"2024-3-5 08:55:00\",\"activity_data_step_length\":\"70\","
				+ "\"activity_data_step\":\"111\",\"activity_data_calorie\":\"21\"}]}]}"));
		assertTrue(Host.await(() -> rows("TB_AM_Activity", "Steps").size() == 12 && rows("TB_AM_ActivityReport", "Steps").size() == 1));
		assertEquals("100", rows("TB_AM_Activity", "Steps").get(0));
		// The day report sums the entries: steps 12 × 100 + (0 + … + 11) = 1266, calorie 12 × 10 +
		// 66 = 186.
		assertEquals(Arrays.asList("1266"), rows("TB_AM_ActivityReport", "Steps"));
		assertEquals(Arrays.asList("186"), rows("TB_AM_ActivityReport", "Calorie"));

		control.syncSleepData();
		await("sync_sleep_data_am {\"sleep_data\":[{\"sleep_each_data\":[{\"sleep_data_time\":\"2024-03-05 23:10:00\",\"sleep_data_level\":\"1\"},"
				+ "{\"sleep_data_time\":\"2024-03-05 23:15:00\",\"sleep_data_level\":\"2\"},{\"sleep_data_time\":\"2024-03-05 23:20:00\","
				+ "\"sleep_data_level\":\"2\"},{\"sleep_data_time\":\"2024-03-05 23:25:00\",\"sleep_data_level\":\"0\"}]}]}");
		// Four five-minute levels from 23:10, stored in order.
		assertTrue(Host.await(() -> rows("TB_AM_Sleep", "SleepLevel").equals(Arrays.asList("1", "2", "2", "0"))));
		// MeasureTime holds the first entry's time as a timestamp.
		assertEquals(String.valueOf(ByteBufferUtil.String2TS("2024-03-05 23:10:00")), rows("TB_AM_Sleep", "MeasureTime").get(0));

	}

	@Test
	public void am3sCountsInFourBytesSyncsStagesAndEchoesTheRandomCode() throws Exception {
		String mac = "0A0B0C0D0E04";
		Am3Tracker am3s = new Am3Tracker("0A:0B:0C:0D:0E:04", "AM3S 0004", "AM3S", "110");
		// already bound to this account: the time goes at once
		am3s.md5 = MD5.md5("gh_xxxxxxxxxxxx" + mac);
		connect(am3s, USER);
		await("set_sync_time_success_am null");
		// A tracker already holding this account's MD5 receives no frame with command byte 0xD6.
		assertFalse(am3s.received.stream().anyMatch(f -> f[5] == (byte) 0xD6));
		Am3sControl control = manager.getAm3sControl(mac);

		// 100000 is above 65535, so it comes back whole only if counted in four bytes.
		am3s.steps = 100000;
		am3s.calorie = 3000;
		control.syncRealData();
		await("sync_real_data_am {\"sync_real_step\":100000,\"sync_real_calorie\":3000}");

		// stages read before any user info was set
		am3s.workouts.add(new int[] { 24, 3, 6, 18, 45, 40, 70000, 3, 25, 260 });
		// The workout stops at 18:45 after 40 minutes, with 70000 steps, distance 3 + 25/100 =
		// 3.25 and 260 calories. The sleep stage stops at 06:30 after 420 minutes with efficiency
		// 85.
		am3s.sleepStages.add(new int[] { 24, 3, 6, 6, 30, 420, 85 });
		control.syncStageReprotData();
		await("sync_stage_data_am {\"stage_data\":[{\"stage_data_type\":\"stage_data_type_workout\",\"stage_data_stop_time\":\"2024-3-6 18:45\","
				+ "\"stage_data_used_time\":\"40\",\"stage_data_workout_step\":\"70000\",\"stage_data_distance\":\"3.25\","
				+ "\"stage_data_calorie\":\"260\"},{\"stage_data_type\":\"stage_data_type_sleep\",\"stage_data_stop_time\":\"2024-3-6 06:30\","
				+ "\"stage_data_used_time\":\"420\",\"stage_data_sleep_efficiency\":\"85\"}]}");
		assertTrue(Host.await(() -> rows("TB_AM_ActivitySummary", "Steps", mac).size() == 1 && rows("TB_AM_SleepReport", "Sleep", mac).size() == 1));
		assertEquals("70000", rows("TB_AM_ActivitySummary", "Steps", mac).get(0));
		assertEquals("3.25", rows("TB_AM_ActivitySummary", "Distance", mac).get(0));
		assertEquals("40", rows("TB_AM_ActivitySummary", "SpendMinutes", mac).get(0));
		long end = ByteBufferUtil.String2TS("2024-03-06 06:30:00");
		assertEquals(Arrays.asList(String.valueOf(end)), rows("TB_AM_SleepReport", "SleepEndTime", mac));
		// Start is the end less 420 minutes, that is end − 25200 s.
		assertEquals(Arrays.asList(String.valueOf(end - 420 * 60)), rows("TB_AM_SleepReport", "SleepStartTime", mac));
		// a second stage sync reports only the stages sent then
		am3s.workouts.clear();
		am3s.sleepStages.set(0, new int[] { 24, 3, 7, 6, 0, 400, 80 });
		control.syncStageReprotData();
		await("sync_stage_data_am {\"stage_data\":[{\"stage_data_type\":\"stage_data_type_sleep\",\"stage_data_stop_time\":\"2024-3-7 06:00\","
				+ "\"stage_data_used_time\":\"400\",\"stage_data_sleep_efficiency\":\"80\"}]}");

		control.setUserInfo(30, 175, 70.5f, 0, 0, 30000, 1);
		await("set_userinfo_success_am null");
		control.getUserInfo();
		// A target of 30000 gives a quarter, a half and the whole: 7500, 15000, 30000.
		assertTrue(event("get_userinfo_am").endsWith("\"get_user_target1\":\"7500\",\"get_user_target2\":\"15000\",\"get_user_target3\":\"30000\"}"));

		control.sendRandom();
		assertTrue(Host.await(() -> am3s.randomCode != null));
		// Each byte's decimal value is appended in order, e.g. {1, 2, 3} as "123".
		StringBuilder digits = new StringBuilder();
		for (byte b : am3s.randomCode) {
			digits.append(b);
		}
		await("get_random_am {\"random_am\":\"" + digits + "\"}");
	}

	@Test
	public void firmwareIsUpgradedBlockByBlockOverTheBorrowedLink() throws Exception {
		connect("0A:0B:0C:0D:0E:05", "AM3 0005", "AM3", "105");
		Am3Control control = manager.getAm3Control("0A0B0C0D0E05");
		List<byte[]> blocks = new ArrayList<byte[]>();
		List<FirmWare.InformationEntity> info = new ArrayList<FirmWare.InformationEntity>();
		for (int b = 0; b < 3; b++) {
			// Two 100-byte blocks and one of 50, each filled with its own pattern (byte) (100b +
			// i).
			byte[] block = new byte[b < 2 ? 100 : 50];
			for (int i = 0; i < block.length; i++) {
				block[i] = (byte) (100 * b + i);
			}
			blocks.add(block);
			FirmWare.InformationEntity entry = new FirmWare.InformationEntity();
			// Each block's CRC goes in the information, so the device can check what it receives.
			entry.crc = new CrcCheck(ByteBufferUtil.hexByteToInt(block, block.length)).getCRCValue();
			info.add(entry);
		}
		FirmWare firmWare = new FirmWare();
		firmWare.version = "111";

		// The upgrade runs over the borrowed link, and returnComm gives it back.
		control.borrowComm();
		control.setInformation(info);
		control.setData(firmWare, blocks);
		control.startUpgrade();
		await("upgrade_success_am {\"version\":\"111\"}");
		assertEquals(Arrays.asList("upgrade_progress_am {\"progress\":33}", "upgrade_progress_am {\"progress\":66}",
				"upgrade_progress_am {\"progress\":100}"), events.subList(5, 8));
		assertEquals("111", tracker.firmware);
		assertArrayEquals(blocks.get(2), tracker.upgrade.get(2));

		// a block the device finds damaged stops the upgrade there
		info.get(1).crc ^= 1;
		// Flipping the low bit spoils only block 1's CRC, so only block 0 is kept.
		control.startUpgrade();
		await("upgrade_fail_am {\"block\":1}");
		assertEquals(1, tracker.upgrade.size());
		control.stopUpgrade();
		await("upgrade_stop_am null");

		// given back, the link carries the tracker's commands again
		control.returnComm();
		control.queryAMState();
		await("query_state_am {\"query_state\":0,\"query_battery\":80}");
	}
}
