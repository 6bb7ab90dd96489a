/*
 * Callbacks driven by Subject_Bluetooth: each of its notifyObserver methods calls the matching
 * method here and passes its arguments unchanged.
 */
package brivaza.android.sdk.BP.observer.bluetooth;

public interface Interface_Observer_Bluetooth {
	
	public void msgMeasure(int pressure, int wave[], boolean heartBeat);
	public void msgInden();
	public void msgZeroIng();
	public void msgAngle(int angle);
	public void msgPressure(int pressure);
	public void msgZeroOver();
	public void msgResult(int bp[]);
	public void msgError(int errorCode);
	public void msgPowerOff();
	public void msgBattery(int iPower);
	public void msgUserStatus(int status);
}
