package com.ellelor.communication.ins;

/**
 * Where an instruction set reports what a device sent: the device, the action name and the
 * JSON content.
 */
public interface ResultReporter {

	/**
	 * json is already serialized; the manager's reporter passes it unchanged to each matching
	 * callback.
	 */
	void report(String mac, String type, String action, String json);
}
