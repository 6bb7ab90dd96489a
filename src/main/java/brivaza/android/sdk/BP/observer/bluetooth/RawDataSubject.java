/*
 * Broadcasts a byte array to each RawDataObserver. dispatch clones observers before walking it, so
 * changes made during callbacks don't alter the round in progress.
 */
package brivaza.android.sdk.BP.observer.bluetooth;

import android.util.Log;

import java.util.Enumeration;
import java.util.Vector;

public final class RawDataSubject {

	// 存贮注册的观察者们
	public Vector observers = new Vector();

	// 通知所有观察者处理数据
	public void dispatch(byte data[]) {

		Enumeration enumeration = ((Vector) observers.clone()).elements();
		Log.d("debug","我被执行了，底层发通知");
		while (enumeration.hasMoreElements()) {
			((RawDataObserver) enumeration.nextElement()).onRawData(data);
		}

	}

}
