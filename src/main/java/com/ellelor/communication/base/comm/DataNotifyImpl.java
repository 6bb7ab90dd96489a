package com.ellelor.communication.base.comm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataNotifyImpl implements DataNotify {
	/**
	 * Copy-on-write lets attach run during a fan-out; that fan-out misses the newcomer.
	 */
	private final List<NewDataCallback> callbacks = new CopyOnWriteArrayList<NewDataCallback>();

	@Override
	public void attach(NewDataCallback callback) {
		callbacks.add(callback);
	}

	@Override
	public void haveNewData(int what, int arg, byte[] data) {
		for (NewDataCallback callback : callbacks) {
			callback.haveNewData(what, arg, data);
		}
	}
}
