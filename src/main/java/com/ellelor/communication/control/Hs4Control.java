/*
 * Drives a scale session built on the given comm. init asks the session for its status, and the
 * two measure methods switch it between mode 2 for stored offline data and mode 1 for live
 * measuring. disconnect closes the comm for this control's stored mac.
 */
package com.ellelor.communication.control;

import android.content.Context;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.ins.WeightScaleSession;
import com.ellelor.communication.ins.ResultReporter;

public class Hs4Control implements DeviceControl {
	private BaseComm comm;
	private WeightScaleSession instruction;
	private String mac;

	public Hs4Control(String type, Context ctx, BaseComm baseComm, String mac, String model,
			BaseCommCallback callback, ResultReporter reporter) {
		this.comm = baseComm;
		this.mac = mac;
		instruction = new WeightScaleSession(type, ctx, baseComm, mac, model, callback, reporter);
	}

	@Override
	public void init() {
		instruction.sendStatusRequest();
	}

    /**
     * disconnect bluetooth connection
     */
	@Override
	public void disconnect() {
		comm.disconnect(mac);
	}

    /**
     * offline data measure mode
     */
	public void getOfflineData() {
		instruction.setMode(2);
	}

    /**
     * online measure mode
     */
	public void measureOnline(int hr_min, int hr_max){
		// The heart-rate range goes in first, so it is already set by the time mode 1 is selected.
		instruction.setHeartRateRange(hr_min, hr_max);
		instruction.setMode(1);
	}

}
