package com.ellelor.communication.ins;

import android.content.Context;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;

/**
 * HS3 scale commands. The HS3 speaks the scale instruction set (header A6) of the scale session,
 * ins/OxygenDeviceManager: init identifies the scale, the offline data is its stored weighings.
 */
public class Hs3Instruction {
	private final OxygenDeviceManager session;

	public Hs3Instruction(String mac, BaseComm comm, Context context, String userName, String type,
			BaseCommCallback callback, ResultReporter reporter) {
		session = new OxygenDeviceManager(userName, context, comm, mac, type, callback, reporter);
	}

	public void init() {
		session.sendStatusRequest();
	}

	public void getOfflineData() {
		session.setMode(2);
	}
}
