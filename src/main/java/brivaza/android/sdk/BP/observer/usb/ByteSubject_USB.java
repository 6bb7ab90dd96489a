/*
 * Keeps the ByteObserver_USB listeners of the USB link; UartInterface.dispatchFrames walks
 * observers() to hand each new frame to msgByte, and notifyError passes a device to each msgErr.
 */
package brivaza.android.sdk.BP.observer.usb;

import android.bluetooth.BluetoothDevice;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Communications class messages distribution
 * 通信类消息分发
 * 
 */
public  final class ByteSubject_USB {
	public Vector observers = new Vector();

	/**
	 * Returns an enumeration over a copy, so listeners attached during a pass only take part from
	 * the next pass on.
	 */
	public final Enumeration observers(){
		return ((Vector) observers.clone()).elements();
	}
	
	public ByteSubject_USB(){
		
	}
	
	public final  void notifyError(BluetoothDevice mDevice){
		Enumeration enumer = observers();
		while(enumer.hasMoreElements()){
		((ByteObserver_USB) enumer.nextElement()).msgErr(mDevice);
		}
	}

	public final void attach(ByteObserver_USB observer){
		observers.add(observer);
	}
	
}
