package com.ellelor.communication.base.comm;

/**
 * Receives the payloads a protocol has unpacked: framed data by command code, or raw data by
 * characteristic UUID.
 */
public interface NewDataCallback {

	/**
	 * what is the command code; arg is the frame's third byte.
	 */
	void haveNewData(int what, int arg, byte[] data);

	void haveNewDataUuid(String uuid, byte[] data);
}
