package com.ellelor.communication.base.protocol;

import java.util.TimerTask;

/**
 * Timer tick that resends the frames a Bp7sBtCommProtocol still waits an answer for.
 */
final class ResendTask extends TimerTask {
	private final Bp7sBtCommProtocol protocol;

	ResendTask(Bp7sBtCommProtocol protocol) {
		this.protocol = protocol;
	}

	@Override
	public void run() {
		// Each tick hands the protocol to resendPendingFrames; the task itself keeps no state.
		Bp7sBtCommProtocol.resendPendingFrames(protocol);
	}
}
