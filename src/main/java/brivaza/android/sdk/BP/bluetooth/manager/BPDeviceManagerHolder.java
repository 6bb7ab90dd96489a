/*
 * Holds the single BPDeviceManager, created the first time getInstance loads this class.
 */
package brivaza.android.sdk.BP.bluetooth.manager;

final class BPDeviceManagerHolder {
	static final BPDeviceManager instance = new BPDeviceManager((byte) 0);
}
