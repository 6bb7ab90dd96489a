/*
 * Uses the same commands as the scale session in the HS4 control, with two differences: init
 * requests a measurement instead of a status, and disconnect calls the comm with no mac argument
 * because this control stores no mac.
 */
package com.ellelor.communication.control;

import android.content.Context;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.ins.WeightScaleSession;
import com.ellelor.communication.ins.ResultReporter;

public class Hs4sControl implements DeviceControl {
	private BaseComm comm;
	private WeightScaleSession instruction;

    public Hs4sControl(String mac, Context ctx, BaseComm baseComm, String name, String model, BaseCommCallback callback, ResultReporter reporter) {
		this.comm = baseComm;
        instruction = new WeightScaleSession(mac, ctx, baseComm, name, model, callback, reporter);
	}

	@Override
	public void init() {
		instruction.requestMeasurement();
	}

    /**
     * disconnect bluetooth connection
     */
	@Override
	public void disconnect() {
		comm.disconnect();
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
        // The range is set before the mode, so mode 1 starts with the given min and max already in
        // place.
        instruction.setHeartRateRange(hr_min, hr_max);
        instruction.setMode(1);
    }

}
