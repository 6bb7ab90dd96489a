/*
 * Device control that forwards init, battery and measurement commands to an AbiCommandSender built
 * from the protocol, client credentials and reporter, while disconnect goes straight to the
 * BaseComm link.
 */
package com.ellelor.communication.privatecontrol;

import android.content.Context;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.base.protocol.BaseCommProtocol;
import com.ellelor.communication.control.DeviceControl;
import com.ellelor.communication.ins.AbiCommandSender;
import com.ellelor.communication.ins.ResultReporter;

public class AbiControlSub implements DeviceControl
{
	private AbiCommandSender instructions;
	private BaseComm comm;

	public AbiControlSub(Context context,
			BaseComm comm,
			BaseCommProtocol protocol,
			String type,
			String clientID,
			String clientSecret,
			String SC,
			ResultReporter reporter,
			BaseCommCallback callback)
	{
		this.comm = comm;

		// The sender is created once here, and every command method below delegates to it with no
		// extra checks.
		instructions = new AbiCommandSender(context, protocol, clientID, clientSecret, SC, reporter, callback);
	}

	@Override
	public void disconnect()
	{
		// Disconnect bypasses the sender and calls the comm link directly.
		comm.disconnect();
	}

	@Override
	public void init()
	{
		instructions.init();
	}

	public void getBattery()
	{
		instructions.getBattery();
	}

	public void startMeasure()
	{
		instructions.startMeasure();
	}

	public void interruptMeasure()
	{
		instructions.interruptMeasure();
	}
}
