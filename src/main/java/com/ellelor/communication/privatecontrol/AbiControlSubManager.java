package com.ellelor.communication.privatecontrol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The connected ABI devices by address; each call goes to that device's AbiControlSub and
 * returns false when no such device is connected.
 */
public class AbiControlSubManager {
	private final Map<String, AbiControlSub> subs = new ConcurrentHashMap<String, AbiControlSub>();

	public static AbiControlSubManager getInstance() {
		return AbiControlSubHolder.instance;
	}

	public void add(String mac, AbiControlSub sub) {
		subs.put(mac, sub);
	}

	public void remove(String mac) {
		subs.remove(mac);
	}

	public boolean disconnect(String mac) {
		AbiControlSub sub = subs.get(mac);
		if (sub != null) {
			sub.disconnect();
		}
		return sub != null;
	}

	public boolean getBattery(String mac) {
		AbiControlSub sub = subs.get(mac);
		if (sub != null) {
			sub.getBattery();
		}
		return sub != null;
	}

	public boolean startMeasure(String mac) {
		AbiControlSub sub = subs.get(mac);
		if (sub != null) {
			sub.startMeasure();
		}
		return sub != null;
	}

	public boolean stopMeasure(String mac) {
		AbiControlSub sub = subs.get(mac);
		if (sub != null) {
			sub.interruptMeasure();
		}
		return sub != null;
	}
}
