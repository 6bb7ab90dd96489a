package com.ellelor.communication.cloud.data;

/**
 * Builds the result rows the instruction sets store, stamped with the time of measuring.
 */
public final class Make_Data_Util {

	private Make_Data_Util() {
	}

	public static Data_BG_Result makeDataSingleBg(String userId, int value, String type, String mac, int bottleId) {
		Data_BG_Result row = new Data_BG_Result();
		// Seconds since the epoch; create and measure time are one reading of the clock.
		long now = System.currentTimeMillis() / 1000;
		row.iHealthID = userId;
		// The address plus nanoTime keeps results of one device apart; nanoTime is not wall time,
		// so the id carries no date.
		row.PhoneDataID = mac + "-" + System.nanoTime();
		row.PhoneCreateTime = now;
		row.MeasureTime = now;
		row.BGValue = value;
		row.BottleId = bottleId;
		row.MechineType = type;
		row.MechineDeviceID = mac;
		return row;
	}

	public static Data_HS_Result makeDataSingleHs(String userId, float weight, float fat, float water, float muscle,
			float skeleton, int vFatLevel, float dci, String type, String mac) {
		Data_HS_Result row = new Data_HS_Result();
		// Seconds since the epoch, as for glucose results.
		long now = System.currentTimeMillis() / 1000;
		row.iHealthID = userId;
		// Built the same way as the glucose id.
		row.PhoneDataID = mac + "-" + System.nanoTime();
		row.PhoneCreateTime = now;
		row.MeasureTime = now;
		row.Weight = weight;
		row.FatValue = fat;
		row.WaterValue = water;
		row.MuscleValue = muscle;
		row.SkeletonValue = skeleton;
		row.VFatLevel = vFatLevel;
		row.DCI = dci;
		row.MechineType = type;
		row.MechineDeviceID = mac;
		return row;
	}
}
