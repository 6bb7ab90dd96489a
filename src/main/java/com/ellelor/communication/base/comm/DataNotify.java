package com.ellelor.communication.base.comm;

/**
 * Fans unpacked data out to the attached callbacks.
 */
public interface DataNotify {

	void attach(NewDataCallback callback);

	/**
	 * Passes what, arg and data to every attached callback, in attach order.
	 */
	void haveNewData(int what, int arg, byte[] data);
}
