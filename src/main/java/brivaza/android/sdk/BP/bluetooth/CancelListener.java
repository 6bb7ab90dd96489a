/*
 * When the authorization result dialog is cancelled, posts message code 7 to the control's
 * handler; in ControlHandler, code 7 only reports user status 7.
 */
package brivaza.android.sdk.BP.bluetooth;

import android.content.DialogInterface;
import android.os.Message;

final class CancelListener implements android.content.DialogInterface.OnCancelListener {
	private ResultDialogThread parent;

	CancelListener(ResultDialogThread thread) {
		this.parent = thread;
	}

	public final void onCancel(DialogInterface dialog) {
		Message msg = new Message();
		msg.what = 7;
		this.parent.control.handler.sendMessage(msg);
	}
}
