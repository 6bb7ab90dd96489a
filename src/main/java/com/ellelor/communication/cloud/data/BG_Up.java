package com.ellelor.communication.cloud.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.ellelor.communication.cloud.CommCloudCenter;
import com.ellelor.communication.cloud.UserCheckSDK;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Uploads the signed-in user's stored glucose results every 30 s, up to 51 rows a time, and
 * deletes the rows the cloud accepted.
 */
public class BG_Up {
	public final Timer timer = new Timer();
	final Context context;
	private final String table;
	private final String api;
	private final String email;
	private final String accessToken;

	public BG_Up(Context context) {
		this(context, "TB_BGResult", "bg_result_upload");
	}

	BG_Up(Context context, String table, String api) {
		SharedPreferences preferences = context.getSharedPreferences("brivaza.sdk.author", Context.MODE_PRIVATE);
		// Email and token are read once here; a later sign-in reaches only a new instance.
		this.email = preferences.getString("email", "");
		this.accessToken = preferences.getString("accessToken", "");
		this.context = context;
		this.table = table;
		this.api = api;
	}

	public void Start_timer() {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				upload();
			}
		}, 1000, 30 * 1000);
	}

	void upload() {
		if (!UserCheckSDK.isNetworkAvailable(context)) {
			return;
		}
		DataBaseTools db = new DataBaseTools(context);
		JSONArray rows = new JSONArray();
		List<String> ids = new ArrayList<String>();
		String mac = "";
		try {
			Cursor cursor = db.selectData(table, null, "iHealthID=?", new String[] { email });
			// The check runs before each add, so up to 51 rows go: 120 rows take ticks of 51, 51,
			// 18.
			while (cursor.moveToNext() && rows.length() <= 50) {
				JSONObject row = new JSONObject();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// NULL and blob columns are left out of the row.
					int type = cursor.getType(i);
					if (type == Cursor.FIELD_TYPE_INTEGER) {
						row.put(cursor.getColumnName(i), cursor.getLong(i));
					} else if (type == Cursor.FIELD_TYPE_FLOAT) {
						row.put(cursor.getColumnName(i), cursor.getDouble(i));
					} else if (type == Cursor.FIELD_TYPE_STRING) {
						row.put(cursor.getColumnName(i), cursor.getString(i));
					}
				}
				rows.put(row);
				ids.add(row.getString("PhoneDataID"));
				mac = row.optString("MechineDeviceID");
			}
			cursor.close();
			if (rows.length() > 0
					&& "100".equals(new CommCloudCenter(context).upload(api, email, accessToken, rows.toString(), mac).getResultMessage())) {
				// Deletes only on "100"; otherwise the rows stay and go again next tick.
				for (String id : ids) {
					db.deleteData(table, "iHealthID=? and PhoneDataID=?", new String[] { email, id });
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
