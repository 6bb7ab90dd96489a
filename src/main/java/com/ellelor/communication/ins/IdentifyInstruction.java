package com.ellelor.communication.ins;

import com.ellelor.communication.utils.MD5;

import java.security.SecureRandom;

/**
 * The identify handshake every instruction set opens a link with. The app sends header, FA and 16
 * random bytes; the device answers 251 with a 16-byte challenge; the app answers header, FC and
 * MD5(random bytes + challenge + device type); the device answers 253 when it accepts, 254 when it
 * refuses, 255 to start again.
 */
public class IdentifyInstruction {
	/**
	 * Kept from the last request, because the response is computed from the same bytes. Build the
	 * response on the instance that sent the request.
	 */
	private final byte[] random = new byte[16];

	public byte[] buildIdentifyRequest(byte header) {
		// Each request draws fresh bytes, so a restart (255) invalidates any earlier answer.
		new SecureRandom().nextBytes(random);
		byte[] packet = new byte[18];
		packet[0] = header;
		packet[1] = (byte) 0xFA;
		System.arraycopy(random, 0, packet, 2, 16);
		return packet;
	}

	/**
	 * challenge is the 16-byte payload of answer 251. The packet is always 18 bytes: header, FC,
	 * digest.
	 */
	public byte[] buildIdentifyResponse(byte[] challenge, String type, byte header) {
		byte[] answer = answer(random, challenge, type);
		byte[] packet = new byte[18];
		packet[0] = header;
		packet[1] = (byte) 0xFC;
		System.arraycopy(answer, 0, packet, 2, 16);
		return packet;
	}

	private static byte[] answer(byte[] random, byte[] challenge, String type) {
		// The device type enters the digest in the platform charset, appended after random and
		// challenge.
		byte[] t = type.getBytes();
		byte[] all = new byte[random.length + challenge.length + t.length];
		System.arraycopy(random, 0, all, 0, random.length);
		System.arraycopy(challenge, 0, all, random.length, challenge.length);
		System.arraycopy(t, 0, all, random.length + challenge.length, t.length);
		return MD5.md5(all);
	}
}
