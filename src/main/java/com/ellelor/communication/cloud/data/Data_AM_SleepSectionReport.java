package com.ellelor.communication.cloud.data;

/**
 * A row of TB_AM_SleepReport: the summary of one night.
 */
public class Data_AM_SleepSectionReport {
	private int ChangeType;
	private long LastChangeTime;
	private String PhoneDataID;
	private long PhoneCreateTime;
	private float Lat;
	private float Lon;
	/**
	 * Hours from UTC as a fraction, so +5:30 is 5.5.
	 */
	private float TimeZone;
	private int Awake;
	/**
	 * Method fills this from the stage's sleep efficiency value, not from a duration.
	 */
	private int DeepSleep;
	private int FallSleep;
	/**
	 * Minutes asleep; for rows Method writes, SleepEndTime minus SleepStartTime is this times 60.
	 */
	private int Sleep;
	private int AwakenTimes;
	/**
	 * In seconds, like SleepEndTime: 420 minutes ending at T start at T − 25200.
	 */
	private long SleepStartTime;
	private long SleepEndTime;
	/**
	 * The device address, "_" and SleepStartTime.
	 */
	private String TimeSectionId;
	private String City;
	private String Weather;
	private String Comment;
	private int Nap;
	private int Mood;
	private int Activity;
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

	public void setAwake(int Awake) {
		this.Awake = Awake;
	}

	public void setDeepSleep(int DeepSleep) {
		this.DeepSleep = DeepSleep;
	}

	public void setFallSleep(int FallSleep) {
		this.FallSleep = FallSleep;
	}

	public void setSleep(int Sleep) {
		this.Sleep = Sleep;
	}

	public void setAwakenTimes(int AwakenTimes) {
		this.AwakenTimes = AwakenTimes;
	}

	public void setSleepStartTime(long SleepStartTime) {
		this.SleepStartTime = SleepStartTime;
	}

	public void setSleepEndTime(long SleepEndTime) {
		this.SleepEndTime = SleepEndTime;
	}

	public void setTimeSectionId(String TimeSectionId) {
		this.TimeSectionId = TimeSectionId;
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

	public void setNap(int Nap) {
		this.Nap = Nap;
	}

	public void setMood(int Mood) {
		this.Mood = Mood;
	}

	public void setActivity(int Activity) {
		this.Activity = Activity;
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

	public String getPhoneDataID() {
		return PhoneDataID;
	}

	public String getMechineDeviceID() {
		return MechineDeviceID;
	}
}
