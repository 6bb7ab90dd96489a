/*
 * Handles the OK button of the authorization dialog. It reads the serial number, calls
 * ApiAuthorizer.authorize with the stored credentials, the token and "OpenApiBP", and posts the
 * returned code as a message to the control's handler. Any exception along that path posts code 8
 * instead. The token is the control's deviceId, as passed in by ResultDialogThread.
 */
package brivaza.android.sdk.BP.bluetooth;

import android.content.DialogInterface;
import android.os.Message;

import brivaza.android.sdk.BP.auth.ApiAuthorizer;
import brivaza.android.sdk.BP.auth.AuthClient;

final class OkClickListener implements android.content.DialogInterface.OnClickListener {
	private ResultDialogThread parent;
	private final String clientId;
	private final String clientSecret;
	private final String token;

	OkClickListener(ResultDialogThread thread, String clientID, String clientSecret,
			String token) {
		this.parent = thread;
		this.clientId = clientID;
		this.clientSecret = clientSecret;
		this.token = token;
	}

	public final void onClick(DialogInterface arg0, int arg1) {
		AuthClient authorizer = new AuthClient(this.parent.control.context);

		try {
			String sn = authorizer.getSerialNumber();
			int authCode = ApiAuthorizer.authorize(this.parent.control.context,
					clientId, clientSecret, token, "OpenApiBP", sn);
			Message msg = new Message();
			msg.what = authCode;
			this.parent.control.handler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 8;
			this.parent.control.handler.sendMessage(msg);
		}
	}
}
