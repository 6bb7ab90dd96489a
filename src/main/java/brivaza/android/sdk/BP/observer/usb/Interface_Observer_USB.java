/*
 * Callbacks that Subject_USB fans out, one notifyObserver method per msg method; msgUserStatus
 * gets 7 when the authorization dialog is cancelled, 8 when authorization throws, otherwise the
 * code from ApiAuthorizer.authorize.
 */
package brivaza.android.sdk.BP.observer.usb;

import android.bluetooth.BluetoothDevice;

/**
 * Distribution of messages between classes(通信类至控制接口) 
 */
public interface Interface_Observer_USB {
	public void msgStart();
	public void msgResult(int[] data);
	public void msgPressure(int pressure);
	public void msgMeasure(int pressure, int[] wave, boolean heartBeat);
	public void msgInden();
	public void msgAngle(int angle);
	public void msgPowerOff(BluetoothDevice device);
	public void msgZeroOver();
	public void msgZeroIng();
	public void msgBattery(int batterylevel);
	public void msgRestart();
	public void msgError(int errormsg);
	public void msgUserStatus(int status);
}
