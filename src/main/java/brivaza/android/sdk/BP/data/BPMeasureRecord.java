package brivaza.android.sdk.BP.data;

import android.content.ContentValues;

/**
 * One blood pressure measurement row of TB_BPMeasureResult. The Bluetooth and the USB controllers
 * name some columns differently; both names fill the same column.
 */
public class BPMeasureRecord {

	/**
	 * Package-private so that DatabaseHelper.insert can hand it to SQLite as it is. Keys must
	 * match the columns in onCreate. A setter that is never called leaves its column at the
	 * default: null, or 0 for SyncState.
	 */
	final ContentValues values = new ContentValues();

	public void setRecordType(int v) { values.put("RecordType", v); }
	/**
	 * Each alias writes the same key, so the later call wins: setChangeType(2) after
	 * setRecordType(1) stores 2.
	 */
	public void setChangeType(int v) { setRecordType(v); }
	public void setLastChangeTime(long v) { values.put("LastChangeTime", v); }
	public void setCreateTime(long v) { values.put("CreateTime", v); }
	public void setPhoneCreateTime(long v) { setCreateTime(v); }
	public void setRecordId(String v) { values.put("RecordId", v); }
	public void setDataId(String v) { setRecordId(v); }
	public void setLatitude(double v) { values.put("Latitude", v); }
	public void setLongitude(double v) { values.put("Longitude", v); }
	public void setTimeZone(float v) { values.put("TimeZone", v); }
	public void setMeasureLevel(int v) { values.put("MeasureLevel", v); }
	public void setBpLevel(int v) { setMeasureLevel(v); }
	public void setSys(int v) { values.put("Sys", v); }
	public void setDia(int v) { values.put("Dia", v); }
	public void setPulse(int v) { values.put("Pulse", v); }
	public void setIrregular(int v) { values.put("Irregular", v); }
	public void setIsArr(int v) { setIrregular(v); }
	public void setMeasureType(int v) { values.put("MeasureType", v); }
	public void setMeasureTime(long v) { values.put("MeasureTime", v); }
	public void setNote(String v) { values.put("Note", v); }
	public void setNoteTime(long v) { values.put("NoteTime", v); }
	public void setDeviceName(String v) { values.put("DeviceName", v); }
	public void setMac(String v) { values.put("Mac", v); }
	public void setDeviceType(String v) { values.put("DeviceType", v); }
	public void setDeviceId(String v) { values.put("DeviceId", v); }
	public void setState(int v) { values.put("State", v); }
	public void setUploadState(int v) { values.put("UploadState", v); }
	public void setTag(String v) { values.put("Tag", v); }
	public void setCategory(String v) { values.put("Category", v); }
	public void setLocation(String v) { values.put("Location", v); }
	public void setWeather(String v) { values.put("Weather", v); }
	/** 0 until DataUploader has sent the row, then 1. */
	public void setSyncState(int v) { values.put("SyncState", v); }
	/**
	 * Same column as setSyncState; a value of 1 keeps the row out of DataUploader's pending query.
	 */
	public void setUploadFlag(int v) { setSyncState(v); }
	public void setPhoneDataId(String v) { values.put("PhoneDataId", v); }
	public void setUserId(String v) { values.put("UserId", v); }
	public void setMood(int v) { values.put("Mood", v); }
	public void setActivity(int v) { values.put("Activity", v); }
	public void setDeviceLat(String v) { values.put("DeviceLat", v); }
	public void setDeviceLong(String v) { values.put("DeviceLong", v); }
	public void setCity(String v) { values.put("City", v); }
	public void setAddressName(String v) { values.put("AddressName", v); }
}
