package com.ellelor.communication.cloud.data;

/**
 * A row of TB_BGResult: one glucose result of a meter.
 */
public class Data_BG_Result {
	/**
	 * Package-private so Make_Data_Util fills the fields directly.
	 */
	String iHealthID;
	String PhoneDataID;
	long PhoneCreateTime;
	long MeasureTime;
	int BGValue;
	int BottleId;
	String MechineType;
	String MechineDeviceID;
}
