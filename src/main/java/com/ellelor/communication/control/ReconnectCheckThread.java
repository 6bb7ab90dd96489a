package com.ellelor.communication.control;

import android.os.SystemClock;

/**
 * Checks the BG1 connection 2 seconds after a reconnect attempt, unless the connection was
 * cancelled.
 */
final class ReconnectCheckThread extends Thread {
	private Bg1Control control;

	ReconnectCheckThread(Bg1Control bg1Control) {
		this.control = bg1Control;
	}

	public final void run() {
		SystemClock.sleep(2000L);

		if (!this.control.connectCanceled && this.control.checkConnection()){
			this.control.connected = true;
		}

		// Runs whether or not the check succeeded, so checking always ends false.
		this.control.checking = false;
	}
}
