/*
 * Broadcasts a byte array to every PacketObserver in observers. dispatch walks a cloned copy, so
 * observers added or removed during a callback apply from the next dispatch. Each element must be
 * a PacketObserver, or the cast fails.
 */
package brivaza.android.sdk.BP.observer.bluetooth;

import android.util.Log;

import java.util.Enumeration;
import java.util.Vector;

public final class PacketSubject {

	// 存贮注册的观察者们

	public Vector observers = new Vector();

	// 返回一个枚举
	public final Enumeration snapshot() {
		return ((Vector) observers.clone()).elements();
	}

	// 通知所有观察者处理数据包
	public void dispatch(byte data[]) {

		Enumeration enumeration = snapshot();
		Log.d("debug","我被执行了，底层发通知");
		while (enumeration.hasMoreElements()) {
			((PacketObserver) enumeration.nextElement()).msgByte(data);
		}

	}

}
