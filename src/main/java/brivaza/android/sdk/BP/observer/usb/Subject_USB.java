/*
 * Broadcasts measurement, device and authorization events to every attached
 * Interface_Observer_USB. Listeners sit in a Vector, and each notifyObserver method takes a
 * snapshot through observers() and calls the matching msg method on each listener in attach order.
 * Because the pass runs over the snapshot, a listener may attach or detach others from inside a
 * callback without disturbing the current pass. Callbacks run on the thread that called the notify
 * method.
 */
package brivaza.android.sdk.BP.observer.usb;

import android.bluetooth.BluetoothDevice;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Control of the communication between the class set of messages
 */
public class Subject_USB {
	public Vector observersVector = new Vector();
	/**
	 * There is no duplicate check: a listener attached twice gets each event twice, and detach
	 * removes only one of its entries.
	 */
	public void attach(Interface_Observer_USB observer){
		observersVector.add(observer);
	}
	
	public void detach(Interface_Observer_USB observer){
		observersVector.remove(observer);
	}
	
	/**
	 * Clones the Vector and enumerates the copy, so an attach or detach made during a notification
	 * does not change the pass already under way.
	 */
	public Enumeration observers(){
		return ((Vector) observersVector.clone()).elements();
	}
	public  void notifyObserverStart() {
		Enumeration enumer = observers();
		while(enumer.hasMoreElements()){
		((Interface_Observer_USB) enumer.nextElement()).msgStart();
		}
	}
	public  void notifyObserverResult(int[] result) {
		Enumeration enumer = observers();
		while(enumer.hasMoreElements()){
		((Interface_Observer_USB) enumer.nextElement()).msgResult(result);
		}
	}
	public  void notifyObserverPressure(int pressure) {
		Enumeration enumer = observers();
		while(enumer.hasMoreElements()){
		((Interface_Observer_USB) enumer.nextElement()).msgPressure(pressure);
		}
	}
	/**
	 * The same wave array reaches every listener, so a change one listener makes to it is seen by
	 * the listeners after it.
	 */
	public  void notifyObserverMeasure(int pressure,int[] wave,boolean heartBeat) {
		Enumeration enumer = observers();
		while(enumer.hasMoreElements()){
		((Interface_Observer_USB) enumer.nextElement()).msgMeasure(pressure,wave,heartBeat);
		}
	}
	public  void notifyObserverInden() {
		Enumeration enumer = observers();
		while(enumer.hasMoreElements()){
		((Interface_Observer_USB) enumer.nextElement()).msgInden();
		}
	}
	public  void notifyObserverAngle(int angle) {
		Enumeration enumer = observers();
		while(enumer.hasMoreElements()){
		((Interface_Observer_USB) enumer.nextElement()).msgAngle(angle);
		}
	}
	public  void notifyObserverPowerOff(BluetoothDevice mDevice) {
		Enumeration enumer = observers();
		while(enumer.hasMoreElements()){
		((Interface_Observer_USB) enumer.nextElement()).msgPowerOff(mDevice);
		}
	}
	public  void notifyObserverZeroOver() {
		Enumeration enumer = observers();
		while(enumer.hasMoreElements()){
		((Interface_Observer_USB) enumer.nextElement()).msgZeroOver();
		}
	}
	public  void notifyObserverZeroIng() {
		Enumeration enumer = observers();
		while(enumer.hasMoreElements()){
		((Interface_Observer_USB) enumer.nextElement()).msgZeroIng();
		}
	}
	public  void notifyObserverBattery(int batterylevel) {
		Enumeration enumer = observers();
		while(enumer.hasMoreElements()){
		((Interface_Observer_USB) enumer.nextElement()).msgBattery(batterylevel);
		}
	}
	public  void notifyObserverErrorMsg(int errormsg) {
		Enumeration enumer = observers();
		while(enumer.hasMoreElements()){
		((Interface_Observer_USB) enumer.nextElement()).msgError(errormsg);
		}
	}
	public  void notifyObserverRestart() {
		Enumeration enumer = observers();
		while(enumer.hasMoreElements()){
		((Interface_Observer_USB) enumer.nextElement()).msgRestart();
		}
	}
	public  void notifyObserverUserStatus(int userstatus) {
		Enumeration enumer = observers();
		while(enumer.hasMoreElements()){
		((Interface_Observer_USB) enumer.nextElement()).msgUserStatus(userstatus);
		}
	}
}
