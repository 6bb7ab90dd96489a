package brivaza.android.sdk.BP.data;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import brivaza.android.sdk.BP.net.CloudRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the stored rows that the cloud has not got yet, and marks them sent once it keeps them.
 */
public class DataUploader {
	private final Context context;

	public DataUploader(Context context, String userId) {
		this.context = context;
	}

	/**
	 * All pending rows go in one request. None is marked sent unless the answer's status is 1, so
	 * a failed post resends the whole batch later.
	 */
	public void upload(String userId) {
		DatabaseHelper db = new DatabaseHelper(context);
		Cursor cursor = db.pending();
		try {
			JSONArray records = new JSONArray();
			ArrayList<Long> ids = new ArrayList<Long>();
			while (cursor.moveToNext()) {
				JSONObject record = new JSONObject();
				// Starts at 1 to leave out _id. NULL and BLOB values are skipped, so unset columns
				// never reach the cloud.
				for (int i = 1; i < cursor.getColumnCount(); i++) {
					switch (cursor.getType(i)) {
					case Cursor.FIELD_TYPE_INTEGER:
						record.put(cursor.getColumnName(i), cursor.getLong(i));
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						record.put(cursor.getColumnName(i), cursor.getDouble(i));
						break;
					case Cursor.FIELD_TYPE_STRING:
						record.put(cursor.getColumnName(i), cursor.getString(i));
						break;
					}
				}
				records.put(record);
				// _id is column 0 because pending queries every column in table order.
				ids.add(cursor.getLong(0));
			}
			if (ids.isEmpty()) {
				return;
			}
			JSONObject answer = CloudRequest.post(context, "/api/bp/upload",
					new JSONObject().put("user_id", userId).put("records", records));
			if (answer.getInt("status") == 1) {
				for (long id : ids) {
					db.markSent(id);
				}
			}
		} catch (Exception e) {
			// the rows stay pending and go with the next upload
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
	}
}
