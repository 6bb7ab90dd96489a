/*
 * Forwards calls to an instruction object built in the constructor from the model, user name, mac,
 * comm, callback and reporter. Every public method except disconnect passes exactly one call to
 * that object, while disconnect closes the comm for the stored mac.
 */
package com.ellelor.communication.control;

import android.content.Context;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.ins.Po3Instruction;
import com.ellelor.communication.ins.ResultReporter;

public class Po3Control implements DeviceControl {
	private BaseComm comm;
	private Po3Instruction instruction;
	private String mac;

	public Po3Control(String po3, Context ctx, String productModel, BaseComm baseComm, String mac, String userName,
			BaseCommCallback callback, ResultReporter resultReporter) {
		this.comm = baseComm;
		this.mac = mac;
		// The po3 argument goes through unchanged as the instruction's first argument; this
		// control does not use it otherwise.
		instruction = new Po3Instruction(po3, ctx, baseComm, mac, productModel, userName, callback, resultReporter);
	}

	@Override
	public void init() {
		instruction.init();
	}

    /**
     * disconnect bluetooth connection
     */
	@Override
	public void disconnect() {
		comm.disconnect(mac);
	}

    /**
     * 开始在线测量
     */
	public void startMeasure() {
		instruction.startMeasure();
	}

    /**
     * 获取离线数据
     */
	public void getHistoryData(){
		instruction.getHistoryData();
	}

    /**
     * 获取电量
     */
	public void getBattery(){
		instruction.getBattery();
	}

}
