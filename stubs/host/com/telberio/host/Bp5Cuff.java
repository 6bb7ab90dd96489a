package com.telberio.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Stand-in for a BP5 blood-pressure cuff, paired with the phone, on the far end of CuffLink. It
 * proves itself with the XXTEA challenge (the zero key of the SDK), answers battery and time, and on
 * the start command zeroes and measures the arm it is on: the pressure rises past the systolic, then
 * falls with the arm's pulse waves to the result (systolic above the diastolic, diastolic, pulse).
 * The stop command ends the measurement. Frames: see CuffLink.
 */
public class Bp5Cuff extends CuffLink {
	private static final int DELTA = 0x9E3779B9;

	/** The arm: systolic, diastolic, pulse. */
	public volatile int sys = 120, dia = 80, pulse = 72;
	public volatile int battery = 85;
	/** The time the app set, as sent (yy mm dd hh mi ss); null until set. */
	public volatile byte[] clock;
	private final byte[] id = new byte[16];
	private byte[] key1, challenge;
	private volatile boolean measuring;
	private int seq;

	public Bp5Cuff(String name, String mac) throws IOException {
		super(name, mac);
		new Random().nextBytes(id);
		key1 = encrypt(rev(id), new byte[16]);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.<BluetoothDevice>singleton(device));
	}

	/** One frame on the air at a time: the app takes one read as one frame. */
	@Override
	public synchronized void send(byte[] frame) {
		super.send(frame);
	}

	@Override
	protected void onFrame(byte[] f) {
		if (f[2] != 0) {
			return; // the app's ACK of a frame of ours
		}
		int reply = f[3] + 1;
		switch (f[5]) {
		case (byte) 0xFA: {
			// R1 comes word-reversed; answer ID, R1' with X(rev(R1'), K1) = R1, and a challenge R2'
			challenge = new byte[16];
			new Random().nextBytes(challenge);
			byte[] r1 = rev(slice(f, 6));
			send(frame(0xF0, reply, concat(new byte[] { (byte) 0xA1, (byte) 0xFB }, id, rev(decrypt(r1, key1)), challenge)));
			break;
		}
		case (byte) 0xFC: {
			boolean ok = challenge != null
					&& Arrays.equals(slice(f, 6), rev(encrypt(rev(challenge), key1)));
			send(frame(0xF0, reply, 0xA1, ok ? 0xFD : 0xFE));
			break;
		}
		case 0x20:
			send(frame(0xF0, reply, 0xA1, 0x20, battery));
			break;
		case 0x21:
			clock = Arrays.copyOfRange(f, 6, 12);
			// byte 6 of the reply: no stored readings, no reconnecting
			send(frame(0xF0, reply, 0xA1, 0x21, 0, 0, 0, 0, 0));
			break;
		case 0x31:
			// zeroing is the start's answer; the measurement goes on on the cuff's own time
			send(frame(0x00, nextSeq(), 0xA1, 0x30));
			measuring = true;
			new Thread(this::measure, "BP5 cuff").start();
			break;
		case 0x37:
			measuring = false;
			send(frame(0xF0, reply, 0xA1, 0x37));
			break;
		default:
			break;
		}
	}

	private void measure() {
		send(frame(0x00, nextSeq(), 0xA1, 0x32, 0, 0));
		// inflate past the systolic
		for (int p = 0; p <= sys + 30 && measuring; p += 15) {
			int raw = raw(p);
			send(frame(0x00, nextSeq(), 0xA1, 0x3E, raw >> 8, raw & 0xFF));
		}
		// deflate: eight wave samples a frame; the waves are largest near the mean pressure
		int mean = dia + (sys - dia) / 3;
		double t = 0;
		for (int p = sys + 30; p >= dia - 10 && measuring; p -= 3) {
			double size = 60 * Math.exp(-Math.pow((p - mean) / (double) (sys - dia), 2));
			int[] payload = new int[12];
			payload[0] = 0xA1;
			int raw = raw(p);
			payload[2] = raw >> 8;
			payload[3] = raw & 0xFF;
			boolean beat = false;
			for (int i = 0; i < 8; i++, t += 0.04) {
				double phase = t * pulse / 60.0;
				beat |= phase - Math.floor(phase) < 0.04 * pulse / 60.0;
				payload[4 + i] = (int) (100 + size * Math.sin(2 * Math.PI * phase));
			}
			payload[1] = beat ? 0x3D : 0x3C;
			send(frame(0x00, nextSeq(), payload));
		}
		if (measuring) {
			measuring = false;
			send(frame(0x00, nextSeq(), 0xA1, 0x36, sys - dia, dia, pulse, 0));
		}
	}

	/** The cuff's pressure word: mmHg = (word * 300 + 150) / 4096. */
	private static int raw(int mmHg) {
		return Math.max(0, (mmHg * 4096 - 150 + 299) / 300);
	}

	private synchronized int nextSeq() {
		seq += 2;
		return seq & 0xFF;
	}

	private static int[] concat(byte[]... parts) {
		int n = 0;
		for (byte[] part : parts) {
			n += part.length;
		}
		int[] all = new int[n];
		n = 0;
		for (byte[] part : parts) {
			for (byte b : part) {
				all[n++] = b & 0xFF;
			}
		}
		return all;
	}

	private static byte[] slice(byte[] frame, int from) {
		return Arrays.copyOfRange(frame, from, from + 16);
	}

	/** Each 4-byte word in reverse order. */
	private static byte[] rev(byte[] b) {
		byte[] r = new byte[16];
		for (int i = 0; i < 16; i++) {
			r[i] = b[(i & ~3) + 3 - (i & 3)];
		}
		return r;
	}

	private static int mx(int sum, int y, int z, int p, int e, int[] k) {
		return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
	}

	/** XXTEA on big-endian words. */
	static byte[] encrypt(byte[] data, byte[] key) {
		int[] v = words(data), k = words(key);
		int n = v.length, sum = 0, z = v[n - 1], y;
		for (int rounds = 6 + 52 / n; rounds > 0; rounds--) {
			sum += DELTA;
			int e = (sum >>> 2) & 3;
			for (int p = 0; p < n; p++) {
				y = v[(p + 1) % n];
				z = v[p] += mx(sum, y, z, p, e, k);
			}
		}
		return bytes(v);
	}

	static byte[] decrypt(byte[] data, byte[] key) {
		int[] v = words(data), k = words(key);
		int n = v.length, rounds = 6 + 52 / n, sum = rounds * DELTA, y = v[0], z;
		for (; rounds > 0; rounds--) {
			int e = (sum >>> 2) & 3;
			for (int p = n - 1; p >= 0; p--) {
				z = v[(p + n - 1) % n];
				y = v[p] -= mx(sum, y, z, p, e, k);
			}
			sum -= DELTA;
		}
		return bytes(v);
	}

	private static int[] words(byte[] b) {
		int[] w = new int[b.length / 4];
		ByteBuffer.wrap(b).asIntBuffer().get(w);
		return w;
	}

	private static byte[] bytes(int[] w) {
		ByteBuffer b = ByteBuffer.allocate(w.length * 4);
		b.asIntBuffer().put(w);
		return b.array();
	}
}
