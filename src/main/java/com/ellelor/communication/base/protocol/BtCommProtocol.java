package com.ellelor.communication.base.protocol;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.NewDataCallback;

/**
 * Bluetooth-classic serial framing of the A-header instruction sets: the B0/A0 frames with
 * sequence number, checksum and resend of Bp7sBtCommProtocol, built from a link and a callback.
 */
public class BtCommProtocol extends Bp7sBtCommProtocol {

	public BtCommProtocol(BaseComm comm, NewDataCallback newDataCallback) {
		// Passes null for the first three parent arguments; only the link and callback are given.
		super(null, null, null, comm, newDataCallback);
	}
}
