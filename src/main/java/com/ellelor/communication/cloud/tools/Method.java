package com.ellelor.communication.cloud.tools;

import android.content.ContentValues;
import android.content.Context;

import com.ellelor.communication.cloud.data.DataBaseTools;
import com.ellelor.communication.utils.ByteBufferUtil;

import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores what a tracker synced in the SDK database, where AM_Up finds it for upload: activity
 * entries (TB_AM_Activity) with a day report per record (TB_AM_ActivityReport), sleep levels
 * (TB_AM_Sleep), workout stages (TB_AM_ActivitySummary) and sleep stages (TB_AM_SleepReport). Each
 * row belongs to the user (iHealthID) and the device (type and address).
 */
public final class Method {

	private Method() {
	}

	/**
	 * Each record's entries become rows with running sums; a record with entries also gets one
	 * report with its totals and the last entry's time and step length.
	 */
	public static void parseActivityDataJson(Context context, String clientId, String mac, String type, JSONObject json) {
		DataBaseTools db = new DataBaseTools(context);
		JSONArray records = json.optJSONArray("activity_data");
		// A missing array stores nothing.
		for (int i = 0; records != null && i < records.length(); i++) {
			JSONArray entries = records.optJSONObject(i).optJSONArray("activity_each_data");
			// Sums restart per record: steps 10, 20, 5 give SumSteps 10, 30, 35.
			int sumSteps = 0, sumCalorie = 0, stepLength = 0;
			long time = 0;
			for (int j = 0; entries != null && j < entries.length(); j++) {
				JSONObject entry = entries.optJSONObject(j);
				int steps = entry.optInt("activity_data_step");
				int calorie = entry.optInt("activity_data_calorie");
				stepLength = entry.optInt("activity_data_step_length");
				time = ByteBufferUtil.String2TS(entry.optString("activity_data_time"));
				sumSteps += steps;
				sumCalorie += calorie;
				ContentValues row = row(clientId, mac, type);
				row.put("Calorie", calorie);
				row.put("StepLength", stepLength);
				row.put("Steps", steps);
				row.put("SumCalorie", sumCalorie);
				row.put("SumSteps", sumSteps);
				row.put("MeasureTime", time);
				db.getWritableDatabase().insert("TB_AM_Activity", null, row);
			}
			// time is still 0 for a record without entries, which then gets no report.
			if (time != 0) {
				ContentValues report = row(clientId, mac, type);
				report.put("Calorie", sumCalorie);
				report.put("StepLength", stepLength);
				report.put("Steps", sumSteps);
				report.put("MeasureTime", time);
				db.getWritableDatabase().insert("TB_AM_ActivityReport", null, report);
			}
		}
		// One helper serves every insert of the call and is closed once at the end.
		db.close();
	}

	public static void parseSleepDataJson(Context context, String clientId, String mac, String type, JSONObject json) {
		DataBaseTools db = new DataBaseTools(context);
		JSONArray records = json.optJSONArray("sleep_data");
		for (int i = 0; records != null && i < records.length(); i++) {
			JSONArray entries = records.optJSONObject(i).optJSONArray("sleep_each_data");
			String section = null;
			for (int j = 0; entries != null && j < entries.length(); j++) {
				JSONObject entry = entries.optJSONObject(j);
				long time = ByteBufferUtil.String2TS(entry.optString("sleep_data_time"));
				// The first level's time names the section, so all levels of a record share one
				// TimeSectionId.
				if (section == null) {
					section = mac + "_" + time;
				}
				ContentValues row = row(clientId, mac, type);
				row.put("SleepLevel", entry.optInt("sleep_data_level"));
				row.put("TimeSectionId", section);
				row.put("MeasureTime", time);
				db.getWritableDatabase().insert("TB_AM_Sleep", null, row);
			}
		}
		db.close();
	}

	public static void parseStageDataJson(Context context, String clientId, String mac, String type, JSONObject json) {
		DataBaseTools db = new DataBaseTools(context);
		JSONArray stages = json.optJSONArray("stage_data");
		for (int i = 0; stages != null && i < stages.length(); i++) {
			JSONObject stage = stages.optJSONObject(i);
			// Workout and sleep stops are given to the minute.
			long stop = ByteBufferUtil.String2TS(stage.optString("stage_data_stop_time") + ":00");
			int minutes = stage.optInt("stage_data_used_time");
			ContentValues row = row(clientId, mac, type);
			// Stages of any other kind are skipped; their row is built but not stored.
			String kind = stage.optString("stage_data_type");
			if ("stage_data_type_workout".equals(kind)) {
				row.put("SpendMinutes", minutes);
				row.put("Steps", stage.optInt("stage_data_workout_step"));
				row.put("Distance", stage.optDouble("stage_data_distance"));
				row.put("Calorie", stage.optInt("stage_data_calorie"));
				db.getWritableDatabase().insert("TB_AM_ActivitySummary", null, row);
			} else if ("stage_data_type_sleep".equals(kind)) {
				row.put("Sleep", minutes);
				row.put("DeepSleep", stage.optInt("stage_data_sleep_efficiency"));
				// Start is stop minus the used minutes: 420 minutes end 25200 s after the start.
				row.put("SleepStartTime", stop - minutes * 60L);
				row.put("SleepEndTime", stop);
				// Named by address and start time, in seconds.
				row.put("TimeSectionId", mac + "_" + (stop - minutes * 60L));
				row.put("MeasureTime", stop);
				db.getWritableDatabase().insert("TB_AM_SleepReport", null, row);
			}
		}
		db.close();
	}

	/** The columns every tracker row has: a new row of this user and device, made now. */
	private static ContentValues row(String clientId, String mac, String type) {
		// One clock reading serves both the change and the create time.
		long now = System.currentTimeMillis();
		ContentValues row = new ContentValues();
		row.put("ChangeType", 1);
		row.put("LastChangeTime", now / 1000);
		// A random UUID per row, unlike Make_Data_Util's address-based id.
		row.put("PhoneDataID", UUID.randomUUID().toString());
		row.put("PhoneCreateTime", now / 1000);
		row.put("Lat", 0f);
		row.put("Lon", 0f);
		// The offset at this moment, daylight saving included, in hours: 19800000 ms gives 5.5.
		row.put("TimeZone", TimeZone.getDefault().getOffset(now) / 3600000f);
		row.put("MechineType", type);
		row.put("MechineDeviceID", mac);
		row.put("iHealthID", clientId);
		return row;
	}
}
