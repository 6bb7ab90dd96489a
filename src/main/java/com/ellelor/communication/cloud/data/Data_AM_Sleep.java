package com.ellelor.communication.cloud.data;

/**
 * A row of TB_AM_Sleep: one five-minute sleep level.
 */
public class Data_AM_Sleep {
	private int ChangeType;
	private long LastChangeTime;
	private String PhoneDataID;
	private long PhoneCreateTime;
	private float Lat;
	private float Lon;
	/**
	 * Hours from UTC as a fraction, as Method stores it: an offset of +5:30 is 5.5.
	 */
	private float TimeZone;
	private int SleepLevel;
	/**
	 * Shared by all levels of one synced record: the device address, "_" and the first level's
	 * measure time.
	 */
	private String TimeSectionId;
	private long MeasureTime;
	private String MechineType;
	private String MechineDeviceID;
	private String iHealthID;

	public void setChangeType(int ChangeType) {
		this.ChangeType = ChangeType;
	}

	public void setLastChangeTime(long LastChangeTime) {
		this.LastChangeTime = LastChangeTime;
	}

	public void setPhoneDataID(String PhoneDataID) {
		this.PhoneDataID = PhoneDataID;
	}

	public void setPhoneCreateTime(long PhoneCreateTime) {
		this.PhoneCreateTime = PhoneCreateTime;
	}

	public void setLat(float Lat) {
		this.Lat = Lat;
	}

	public void setLon(float Lon) {
		this.Lon = Lon;
	}

	public void setTimeZone(float TimeZone) {
		this.TimeZone = TimeZone;
	}

	public void setSleepLevel(int SleepLevel) {
		this.SleepLevel = SleepLevel;
	}

	public void setTimeSectionId(String TimeSectionId) {
		this.TimeSectionId = TimeSectionId;
	}

	public void setMeasureTime(long MeasureTime) {
		this.MeasureTime = MeasureTime;
	}

	public void setMechineType(String MechineType) {
		this.MechineType = MechineType;
	}

	public void setMechineDeviceID(String MechineDeviceID) {
		this.MechineDeviceID = MechineDeviceID;
	}

	public void setiHealthID(String iHealthID) {
		this.iHealthID = iHealthID;
	}

	/**
	 * Method sets this to a random UUID per row.
	 */
	public String getPhoneDataID() {
		return PhoneDataID;
	}

	public String getMechineDeviceID() {
		return MechineDeviceID;
	}
}
