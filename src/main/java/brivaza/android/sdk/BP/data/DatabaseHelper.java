package brivaza.android.sdk.BP.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's local store of measurement rows (TB_BPMeasureResult), kept until DataUploader has
 * sent them.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	static final String TABLE = "TB_BPMeasureResult";

	public DatabaseHelper(Context context) {
		// Version 1 with an empty onUpgrade: raising the version alone leaves the existing table
		// unchanged.
		super(context, "brivaza_bp.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only _id and SyncState declare a type. The other columns keep each value with the type
		// it was put with, and DataUploader's per-type switch reads that type back.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, RecordType, LastChangeTime,"
				+ " CreateTime, RecordId, Latitude, Longitude, TimeZone, MeasureLevel, Sys, Dia, Pulse, Irregular,"
				+ " MeasureType, MeasureTime, Note, NoteTime, DeviceName, Mac, DeviceType, DeviceId, State,"
				+ " UploadState, Tag, Category, Location, Weather, SyncState INTEGER DEFAULT 0, PhoneDataId, UserId, Mood,"
				+ " Activity, DeviceLat, DeviceLong, City, AddressName)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long insert(String table, BPMeasureRecord record) {
		SQLiteDatabase db = getWritableDatabase();
		return db.insert(table, null, record.values);
	}

	/** Rows not yet sent to the cloud. */
	public Cursor pending() {
		// Ordered by _id, so rows are uploaded in insert order.
		return getReadableDatabase().query(TABLE, null, "SyncState = ?", new String[] { "0" }, null, null, "_id");
	}

	public void markSent(long id) {
		ContentValues values = new ContentValues();
		values.put("SyncState", 1);
		getWritableDatabase().update(TABLE, values, "_id = ?", new String[] { String.valueOf(id) });
	}
}
