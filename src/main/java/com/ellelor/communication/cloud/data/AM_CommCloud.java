package com.ellelor.communication.cloud.data;

import android.content.Context;

import com.ellelor.communication.cloud.CommCloudCenter;
import com.ellelor.communication.cloud.ReturnDataCenter;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Uploads of the tracker tables; each sends the rows as JSON and returns the cloud's answer.
 */
public class AM_CommCloud {
	private final CommCloudCenter center;

	public AM_CommCloud(Context context) {
		this.center = new CommCloudCenter(context);
	}

	/**
	 * Gson writes each row's fields under their field names, e.g. "PhoneDataID"; null fields are
	 * left out and an empty list sends [].
	 */
	public ReturnDataCenter am_activity_upload(String uid, String token, ArrayList<Data_AM_Activity> rows, String mac) throws Exception {
		return center.upload("am_activity_upload", uid, token, new Gson().toJson(rows), mac);
	}

	/**
	 * These are TB_AM_ActivityReport rows, though the API is named am_report_upload.
	 */
	public ReturnDataCenter am_report_upload(String uid, String token, ArrayList<Data_AM_ActivityDayReport> rows, String mac) throws Exception {
		return center.upload("am_report_upload", uid, token, new Gson().toJson(rows), mac);
	}

	public ReturnDataCenter am_sleep_upload(String uid, String token, ArrayList<Data_AM_Sleep> rows, String mac) throws Exception {
		return center.upload("am_sleep_upload", uid, token, new Gson().toJson(rows), mac);
	}

	public ReturnDataCenter am_section_upload(String uid, String token, ArrayList<Data_AM_SleepSectionReport> rows, String mac) throws Exception {
		return center.upload("am_section_upload", uid, token, new Gson().toJson(rows), mac);
	}

	/**
	 * Workout rows are Data_AM_ActivitySummary, the rows of TB_AM_ActivitySummary.
	 */
	public ReturnDataCenter am_workout_upload(String uid, String token, ArrayList<Data_AM_ActivitySummary> rows, String mac) throws Exception {
		return center.upload("am_workout_upload", uid, token, new Gson().toJson(rows), mac);
	}
}
