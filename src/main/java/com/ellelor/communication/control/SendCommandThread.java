/*
 * Sends one command byte off the caller's thread, passing 0 as the first frame argument, and does
 * nothing if the control's instruction is null.
 */
package com.ellelor.communication.control;

final class SendCommandThread extends Thread {
	private byte command;

	private Bg1Control control;

	SendCommandThread(Bg1Control bg1Control, byte command) {
		this.control = bg1Control;
		this.command = command;
	}

	public final void run() {
		if (this.control.instruction != null)
			this.control.instruction.sendFrame((byte) 0, command);
	}
}
