package com.ellelor.communication.base.wifi;

/**
 * Receives each answer to a UDP device search.
 */
public abstract class UdpSearchCallback {

	/**
	 * Called once per search answer, with that answer's bytes.
	 */
	public abstract void searchUdpNotify(byte[] data);
}
