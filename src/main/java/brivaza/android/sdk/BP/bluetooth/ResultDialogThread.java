/*
 * Requests the client's authorization result off the caller's thread and shows it in an alert
 * dialog whose OK and cancel actions go to OkClickListener and CancelListener. A failed request
 * posts code 8 to the control's handler and shows nothing.
 */
package brivaza.android.sdk.BP.bluetooth;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import brivaza.android.sdk.BP.auth.AuthClient;
import brivaza.android.sdk.BP.auth.AuthItem;
import brivaza.android.sdk.BP.auth.AuthResult;

final class ResultDialogThread extends Thread {
	BPControl control;

	private final String clientId;
	private final String clientSecret;
	private final Context context;

	ResultDialogThread(BPControl control, String clientId, String clientSecret,
			Context context) {
		super();
		this.control = control;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.context = context;
	}

	public final void run() {
		String deviceId = control.deviceId;

		AuthClient author = new AuthClient(
				control.context);
		AuthResult result = null;
		String cont = "";
		try {
			result = author.requestAuthorization(clientId, clientSecret);
			ArrayList<AuthItem> lista = result.getItems();
			if (lista.size() > 0 && lista != null) {
				for (int i = 0; i < lista.size(); i++) {
					AuthItem text = lista.get(i);
					// Each item adds its name, a colon and newline, its description and a newline;
					// the whole list is then placed after the result's message and the
					// Authorization heading.
					cont = cont + text.getName() + ":\n" + text.getDescription() + "\n";
				}
			}
			cont = result.getMessage() + "Authorization : \n" + cont;
		} catch (Exception e1) {
			Message msg = new Message();
			msg.what = 8;
			control.handler.sendMessage(msg);
		}
		// Without a result there is nothing to show
		if (result == null) {
			return;
		}

		// The dialog is built on this thread, which therefore needs a Looper; loop() then runs the
		// dialog's callbacks, including the OK click, on this same thread.
		Looper.prepare();

		new AlertDialog.Builder(context)
				.setTitle(result.getTitle())
				.setMessage(cont)

				.setPositiveButton("OK", new OkClickListener(this, clientId,
						clientSecret, deviceId))
				.setOnCancelListener(new CancelListener(this)).show();

		Looper.loop();
	}

}
