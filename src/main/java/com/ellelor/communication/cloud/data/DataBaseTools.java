package com.ellelor.communication.cloud.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database of measured data waiting for upload: the tracker tables and the glucose and
 * scale results; and the blood-pressure records of a monitor's history.
 */
public class DataBaseTools extends SQLiteOpenHelper {
	/**
	 * No table has a key or constraint; the uploads find rows by iHealthID and PhoneDataID, and
	 * duplicates are all deleted together.
	 */
	private static final String[] TABLES = {
			"CREATE TABLE IF NOT EXISTS TB_BPResult (iHealthID TEXT, PhoneDataID TEXT, PhoneCreateTime INTEGER, HighPressure INTEGER, LowPressure INTEGER, Pulse INTEGER, MechineType TEXT, MechineDeviceID TEXT)",
			"CREATE TABLE IF NOT EXISTS TB_AM_Activity (ChangeType INTEGER, LastChangeTime INTEGER, PhoneDataID TEXT, PhoneCreateTime INTEGER, Lat REAL, Lon REAL, TimeZone REAL, Calorie REAL, StepLength INTEGER, Steps INTEGER, SumCalorie INTEGER, SumSteps INTEGER, MeasureTime INTEGER, MechineType TEXT, MechineDeviceID TEXT, iHealthID TEXT)",
			"CREATE TABLE IF NOT EXISTS TB_AM_ActivityReport (ChangeType INTEGER, LastChangeTime INTEGER, PhoneDataID TEXT, PhoneCreateTime INTEGER, Lat REAL, Lon REAL, TimeZone REAL, Calorie REAL, StepLength INTEGER, Steps INTEGER, PlanSteps INTEGER, PlanCalorie INTEGER, City TEXT, Weather TEXT, Comment TEXT, MeasureTime INTEGER, MechineType TEXT, MechineDeviceID TEXT, iHealthID TEXT)",
			"CREATE TABLE IF NOT EXISTS TB_AM_Sleep (ChangeType INTEGER, LastChangeTime INTEGER, PhoneDataID TEXT, PhoneCreateTime INTEGER, Lat REAL, Lon REAL, TimeZone REAL, SleepLevel INTEGER, TimeSectionId TEXT, MeasureTime INTEGER, MechineType TEXT, MechineDeviceID TEXT, iHealthID TEXT)",
			"CREATE TABLE IF NOT EXISTS TB_AM_SleepReport (ChangeType INTEGER, LastChangeTime INTEGER, PhoneDataID TEXT, PhoneCreateTime INTEGER, Lat REAL, Lon REAL, TimeZone REAL, Awake INTEGER, DeepSleep INTEGER, FallSleep INTEGER, Sleep INTEGER, AwakenTimes INTEGER, SleepStartTime INTEGER, SleepEndTime INTEGER, TimeSectionId TEXT, City TEXT, Weather TEXT, Comment TEXT, Nap INTEGER, Mood INTEGER, Activity INTEGER, MeasureTime INTEGER, MechineType TEXT, MechineDeviceID TEXT, iHealthID TEXT)",
			"CREATE TABLE IF NOT EXISTS TB_AM_ActivitySummary (ChangeType INTEGER, LastChangeTime INTEGER, PhoneDataID TEXT, PhoneCreateTime INTEGER, Lat REAL, Lon REAL, TimeZone REAL, SpendMinutes INTEGER, Steps INTEGER, Distance INTEGER, Calorie REAL, City TEXT, Weather TEXT, Comment TEXT, MechineType TEXT, MechineDeviceID TEXT, iHealthID TEXT)",
			"CREATE TABLE IF NOT EXISTS TB_BGResult (iHealthID TEXT, PhoneDataID TEXT, PhoneCreateTime INTEGER, MeasureTime INTEGER, BGValue INTEGER, BottleId INTEGER, MechineType TEXT, MechineDeviceID TEXT)",
			"CREATE TABLE IF NOT EXISTS TB_HSResult (iHealthID TEXT, PhoneDataID TEXT, PhoneCreateTime INTEGER, MeasureTime INTEGER, Weight REAL, FatValue REAL, WaterValue REAL, MuscleValue REAL, SkeletonValue REAL, VFatLevel INTEGER, DCI REAL, MechineType TEXT, MechineDeviceID TEXT)" };

	/**
	 * Each instance opens ellelor_sdk.db; the tables above exist in it from first use.
	 */
	public DataBaseTools(Context context) {
		// Schema version 1; onCreate runs only when the file does not yet exist.
		super(context, "ellelor_sdk.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes each statement harmless when the table is already there.
		for (String table : TABLES) {
			db.execSQL(table);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * A null columns array reads every column, a null where every row.
	 */
	public Cursor selectData(String table, String[] columns, String where) {
		return selectData(table, columns, where, null);
	}

	/**
	 * The caller must close the returned cursor.
	 */
	public Cursor selectData(String table, String[] columns, String where, String[] args) {
		return getReadableDatabase().query(table, columns, where, args, null, null, null);
	}

	/**
	 * A null where deletes every row of the table.
	 */
	public boolean deleteData(String table, String where) {
		return deleteData(table, where, null);
	}

	/**
	 * Values in args fill the ? marks of where, in order.
	 */
	public boolean deleteData(String table, String where, String[] args) {
		// True only when at least one row went.
		return getWritableDatabase().delete(table, where, args) > 0;
	}

	/**
	 * The table must have the TB_BGResult columns; insert returns -1, so false, on failure rather
	 * than throwing.
	 */
	public boolean addData(String table, Data_BG_Result row) {
		ContentValues values = new ContentValues();
		values.put("iHealthID", row.iHealthID);
		values.put("PhoneDataID", row.PhoneDataID);
		values.put("PhoneCreateTime", row.PhoneCreateTime);
		values.put("MeasureTime", row.MeasureTime);
		values.put("BGValue", row.BGValue);
		values.put("BottleId", row.BottleId);
		values.put("MechineType", row.MechineType);
		values.put("MechineDeviceID", row.MechineDeviceID);
		return getWritableDatabase().insert(table, null, values) != -1;
	}

	/**
	 * The table must have the TB_HSResult columns; failure returns false like the glucose insert.
	 */
	public boolean addData(String table, Data_HS_Result row) {
		ContentValues values = new ContentValues();
		values.put("iHealthID", row.iHealthID);
		values.put("PhoneDataID", row.PhoneDataID);
		values.put("PhoneCreateTime", row.PhoneCreateTime);
		values.put("MeasureTime", row.MeasureTime);
		values.put("Weight", row.Weight);
		values.put("FatValue", row.FatValue);
		values.put("WaterValue", row.WaterValue);
		values.put("MuscleValue", row.MuscleValue);
		values.put("SkeletonValue", row.SkeletonValue);
		values.put("VFatLevel", row.VFatLevel);
		values.put("DCI", row.DCI);
		values.put("MechineType", row.MechineType);
		values.put("MechineDeviceID", row.MechineDeviceID);
		return getWritableDatabase().insert(table, null, values) != -1;
	}
}
