/*
 * Receiver for PacketSubject.dispatch, which hands each packet to msgByte.
 */
package brivaza.android.sdk.BP.observer.bluetooth;

public interface PacketObserver {

	public void msgByte(byte DataPacket[]);

	public void msgErr();
}
