package brivaza.android.sdk.BP.bluetooth;

/**
 * Sends the ACK for one device frame on its own thread so the caller does not block on the Bluetooth write.
 */
final class WaveAckThread extends Thread {
	private BPControl control;
	private final byte command;

	WaveAckThread(BPControl control, byte command) {
		super();
		this.control = control;
		this.command = command;
	}

	/**
	 * control.commBlueTooth must be non-null by now; these threads send in no fixed order.
	 */
	public final void run() {
		control.commBlueTooth.sendAckFrame(this.command);
	}
}
