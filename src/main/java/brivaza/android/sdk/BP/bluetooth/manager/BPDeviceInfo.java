/*
 * Offers xxteaEncrypt, which applies XXTEA encryption to a byte array treated as big-endian 32-bit
 * words under a 16-byte key.
 */
package brivaza.android.sdk.BP.bluetooth.manager;

import android.bluetooth.BluetoothDevice;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class BPDeviceInfo {

	public BPDeviceInfo() {
	}

	public BPDeviceInfo(String deviceType, String deviceId,
			BluetoothDevice device, String protocolString, String accessoryName, String fwVer,
			String hwVer, String manufacture,
			String modeNumber, boolean isConnected){}

	/**
	 * Encrypts a copy of the input, so data itself is unchanged. The key must yield exactly four
	 * ints, otherwise IllegalArgumentException is thrown. Input with fewer than two whole words
	 * comes back as is, and trailing bytes past the last whole word are left alone.
	 */
	public static byte[] xxteaEncrypt(byte[] data, byte[] key) {
		ByteBuffer dataBuffer = ByteBuffer.wrap(data);
		ByteBuffer keyBuffer = ByteBuffer.wrap(key);
		byte dst[] = new byte[dataBuffer.limit() - dataBuffer.position()];
		dataBuffer.get(dst);
		ByteBuffer a2 = ByteBuffer.wrap(dst);
		IntBuffer v = a2.asIntBuffer();
		IntBuffer k = keyBuffer.asIntBuffer();
		int DELTA = 0x9e3779b9;
		if (k.limit() != 4) {
			throw new IllegalArgumentException("XXTEA needs a 128-bits key");
		}
		if (v.limit() >= 2) {
			int n = v.limit();
			// For example, 8 bytes give n = 2 and 6 + 26 = 32 rounds, while 16 bytes give 19.
			int rounds = 6 + 52 / n;
			int sum = 0;
			int z = v.get(n - 1), y, e, p;
			do {
				sum = sum + DELTA;
				e = (sum >>> 2) & 3;
				for (p = 0; p < n - 1; p++) {
					y = v.get(p + 1);
					z = ((z ^ k.get(p & 3 ^ e)) + (y ^ sum)
							^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) + v.get(p);
					v.put(p, z);
				}
				y = v.get(0);
				z = ((z ^ k.get(e ^ p & 3)) + (y ^ sum)
						^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) + v.get(n - 1);
				v.put(p, z);
			} while (--rounds > 0);
		}
		return a2.array();
	}

}
