/*
 * Forwards device calls to an instruction object that the constructor builds from mac, comm,
 * context, name, model, callback and reporter. init and offline-data requests go to that object.
 * disconnect instead goes straight to the comm and passes no mac.
 */
package com.ellelor.communication.control;

import android.content.Context;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.ins.Hs3Instruction;
import com.ellelor.communication.ins.ResultReporter;

public class Hs3Control implements DeviceControl {
	private BaseComm comm;
	private Hs3Instruction instruction;

	public Hs3Control(String mac, BaseComm comm, Context ctx, String name, String model, BaseCommCallback callback, ResultReporter reporter) {
		this.comm = comm;
		instruction = new Hs3Instruction(mac, comm, ctx, name, model, callback, reporter);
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
		comm.disconnect();
	}

    /**
     * get offline data command
     */
	public void getOfflineData() {
		instruction.getOfflineData();
	}

}
