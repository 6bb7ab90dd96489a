package com.ellelor.communication.ins;

import android.content.ContentValues;
import android.content.Context;

import com.ellelor.communication.cloud.data.DataBaseTools;

/**
 * Keeps the blood-pressure records a monitor hands over in the SDK's database (TB_BPResult).
 */
public class HistoryStore {

	public static void saveBpRecord(Context context, String userId, String mac, String type, int sys, int dia,
			int pulse) {
		ContentValues values = new ContentValues();
		values.put("iHealthID", userId);
		// The nanosecond clock makes each record's id differ even for several readings from one
		// monitor in the same second.
		values.put("PhoneDataID", mac + "-" + System.nanoTime());
		// Creation time is stored in seconds.
		values.put("PhoneCreateTime", System.currentTimeMillis() / 1000);
		values.put("HighPressure", sys);
		values.put("LowPressure", dia);
		values.put("Pulse", pulse);
		values.put("MechineType", type);
		values.put("MechineDeviceID", mac);
		DataBaseTools db = new DataBaseTools(context);
		db.getWritableDatabase().insert("TB_BPResult", null, values);
		// The helper is closed after each insert.
		db.close();
	}
}
