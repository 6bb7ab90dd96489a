/*
 * Waits two seconds, asks Bg1Control to check the link, sets connected only on success, and always
 * clears checking afterwards.
 */
package com.ellelor.communication.control;

import android.os.SystemClock;

final class ConnectCheckThread extends Thread {
	private Bg1Control bg1Control;

	ConnectCheckThread(Bg1Control bg1Control) {
		this.bg1Control = bg1Control;
	}

	public final void run() {
		SystemClock.sleep(2000L);

		if (this.bg1Control.checkConnection()) {

			this.bg1Control.connected = true;
		}

		this.bg1Control.checking = false;
	}
}
