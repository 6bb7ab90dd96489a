/*
 * Turns message codes from the authorization flow into actions on BPControl. Codes 1 to 4 report
 * that user status and then start a measurement with one fixed set of arguments; 5 to 8 only
 * report the status; 33 starts client verification. OkClickListener posts the code returned by
 * ApiAuthorizer.authorize, and both it and ResultDialogThread post 8 when an exception occurs. Any
 * other code only reaches the base Handler.
 */
package brivaza.android.sdk.BP.bluetooth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ControlHandler extends Handler {
	private BPControl control;

	ControlHandler(BPControl bpControl) {
		super();
		this.control = bpControl;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			control.controlSubject.notifyObserverUserStatus(1);
			BPControl.startMeasure(control, (byte) 0, false, (byte) 75,
					(byte) 2, (byte) 9, (byte) 1, (byte) 11, (byte) 79);
			break;
		case 2:
			control.controlSubject.notifyObserverUserStatus(2);
			BPControl.startMeasure(control, (byte) 0, false, (byte) 75,
					(byte) 2, (byte) 9, (byte) 1, (byte) 11, (byte) 79);
			break;
		case 3:
			control.controlSubject.notifyObserverUserStatus(3);
			BPControl.startMeasure(control, (byte) 0, false, (byte) 75,
					(byte) 2, (byte) 9, (byte) 1, (byte) 11, (byte) 79);
			break;
		case 4:
			control.controlSubject.notifyObserverUserStatus(4);
			BPControl.startMeasure(control, (byte) 0, false, (byte) 75,
					(byte) 2, (byte) 9, (byte) 1, (byte) 11, (byte) 79);
			break;
		case 5:
			control.controlSubject.notifyObserverUserStatus(5);
			break;
		case 6:
			control.controlSubject.notifyObserverUserStatus(6);
			break;
		case 7:
			control.controlSubject.notifyObserverUserStatus(7);
			break;
		case 8:
			control.controlSubject.notifyObserverUserStatus(8);
			break;
		// Code 33 needs obj to be a Context and the data bundle to carry clientID and
		// clientSecret; any other obj type makes the cast throw.
		case 33:
			Bundle data = msg.getData();
			String clientId = data.getString("clientID");
			String clientSecret = data.getString("clientSecret");
			BPControl.startVerifyThread(control, (Context) msg.obj, clientId, clientSecret);
			break;
		}
		super.handleMessage(msg);
	}
}
