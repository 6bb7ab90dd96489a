/*
 * Reports user status 7 to the control's listeners when the authorization dialog is cancelled; no
 * measurement is started.
 */
package brivaza.android.sdk.BP.usb;

import android.content.DialogInterface;
import android.os.Message;

final class AuthCancelListener implements DialogInterface.OnCancelListener{
	private AuthDialogThread parent;
	
	AuthCancelListener(AuthDialogThread parent){
		this.parent = parent;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		 Message msg = new Message();
		 msg.what = 7;
		 parent.control.controlSubject.notifyObserverUserStatus(7);
	}
}
