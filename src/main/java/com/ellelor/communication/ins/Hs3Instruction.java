package com.ellelor.communication.ins;

import android.content.Context;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;

/**
 * HS3 scale commands. The HS3 speaks the scale instruction set (header A6) of the scale session,
 * ins/WeightScaleSession: init identifies the scale, the offline data is its stored weighings.
 */
public class Hs3Instruction {
	private final WeightScaleSession session;

	public Hs3Instruction(String mac, BaseComm comm, Context context, String userName, String type,
			BaseCommCallback callback, ResultReporter reporter) {
		session = new WeightScaleSession(userName, context, comm, mac, type, callback, reporter);
	}

	public void init() {
		// Opens the identify handshake with header A6. The scale is reported connected only when
		// it accepts.
		session.sendStatusRequest();
	}

	public void getOfflineData() {
		// Mode 2 makes the session answer the scale's state 3 with the time packet used for
		// offline data.
		session.setMode(2);
	}
}
