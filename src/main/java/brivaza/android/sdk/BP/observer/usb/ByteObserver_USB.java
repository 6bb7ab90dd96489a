package brivaza.android.sdk.BP.observer.usb;

import android.bluetooth.BluetoothDevice;

/**
 * Communications class messages distribution (USB distribution)
 * 通信类消息分发（USB分发）
 *
 */
public interface ByteObserver_USB {
	/**
	 * Receives the frame with its first byte forced to 0xA0; the array is shared by all observers
	 * of one dispatch.
	 */
	public void msgByte(byte[] data);
	
	public void msgErr(BluetoothDevice mDevice);
}
