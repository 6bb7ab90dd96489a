package com.ellelor.communication.cloud.data;

/**
 * A row of TB_HSResult: one weighing of a scale with its body composition values.
 */
public class Data_HS_Result {
	/**
	 * Package-private so Make_Data_Util fills the fields directly.
	 */
	String iHealthID;
	String PhoneDataID;
	long PhoneCreateTime;
	long MeasureTime;
	float Weight;
	float FatValue;
	float WaterValue;
	float MuscleValue;
	float SkeletonValue;
	int VFatLevel;
	float DCI;
	String MechineType;
	String MechineDeviceID;
}
