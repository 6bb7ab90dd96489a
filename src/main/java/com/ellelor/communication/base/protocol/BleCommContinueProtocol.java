/*
 * Passes uuid-tagged data from a link straight to a callback. On construction it registers itself
 * with the link for continuous notifications from one device address; the other protocol methods
 * do nothing.
 */
package com.ellelor.communication.base.protocol;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.NewDataCallback;

public class BleCommContinueProtocol implements BaseCommProtocol {

	private NewDataCallback newDataCallback;

	public BleCommContinueProtocol(BaseComm baseComm, String mac, NewDataCallback newDataCallback) {
		this.newDataCallback = newDataCallback;
		baseComm.addCommContinueNotify(mac, this);
	}

	@Override
	public void unPackageData(byte[] data) {

	}

	@Override
	public void packageData(byte[] data) {

	}

	@Override
	public void packageDataAsk(byte[] data) {

	}

	@Override
	public void packageData(String mac, byte[] data) {

	}

	@Override
	public void setInsSet(NewDataCallback newDataCallback) {

	}

	@Override
	public void unPackageDataUuid(String uuid, byte[] data) {
		// Data is forwarded as received, with no framing or checks.
		newDataCallback.haveNewDataUuid(uuid, data);
	}

}
