/*
 * Callback that RawDataSubject.dispatch invokes with each byte array it broadcasts.
 */
package brivaza.android.sdk.BP.observer.bluetooth;

public interface RawDataObserver {

	public void onRawData (byte b[] );
}
