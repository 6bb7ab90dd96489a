/*
 * Runnable that calls BPControl.verifyClient with the stored context and client credentials, but
 * only if control.authRunning is false at the moment it runs.
 */
package brivaza.android.sdk.BP.bluetooth;

import android.content.Context;

final class AuthTask implements Runnable {
	private BPControl control;
	private final Context context;
	private final String clientId;
	private final String clientSecret;

	AuthTask(BPControl control, Context context, String clientID,
			String clientSecret) {
		this.control = control;
		this.context = context;
		this.clientId = clientID;
		this.clientSecret = clientSecret;
	}

	public final void run() {
		if (!control.authRunning) {
			BPControl.verifyClient(control, context, clientId, clientSecret);
		}
	}

}
