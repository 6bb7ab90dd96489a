package com.ellelor.communication.cloud.data;

/**
 * A row of TB_AM_ActivityReport: the activity total of one day.
 */
public class Data_AM_ActivityDayReport {
	/**
	 * Field names double as Gson's JSON keys and as TB_AM_ActivityReport columns, so a rename
	 * changes the uploaded row.
	 */
	private int ChangeType;
	private long LastChangeTime;
	private String PhoneDataID;
	private long PhoneCreateTime;
	private float Lat;
	private float Lon;
	private float TimeZone;
	private float Calorie;
	private int StepLength;
	private int Steps;
	private int PlanSteps;
	private int PlanCalorie;
	/**
	 * City, Weather and Comment stay null unless set, and Gson then omits them; unset numbers are
	 * sent as 0.
	 */
	private String City;
	private String Weather;
	private String Comment;
	/**
	 * MeasureTime and the other times are longs, matching the table's INTEGER columns.
	 */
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

	public void setCalorie(float Calorie) {
		this.Calorie = Calorie;
	}

	public void setStepLength(int StepLength) {
		this.StepLength = StepLength;
	}

	public void setSteps(int Steps) {
		this.Steps = Steps;
	}

	public void setPlanSteps(int PlanSteps) {
		this.PlanSteps = PlanSteps;
	}

	public void setPlanCalorie(int PlanCalorie) {
		this.PlanCalorie = PlanCalorie;
	}

	public void setCity(String City) {
		this.City = City;
	}

	public void setWeather(String Weather) {
		this.Weather = Weather;
	}

	public void setComment(String Comment) {
		this.Comment = Comment;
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
	 * These two getters are the only reads; every other field leaves the object only through Gson.
	 */
	public String getPhoneDataID() {
		return PhoneDataID;
	}

	public String getMechineDeviceID() {
		return MechineDeviceID;
	}
}
