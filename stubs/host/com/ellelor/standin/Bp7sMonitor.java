// Stand-in for the BP7S blood-pressure monitor, a Bluetooth device that cannot be had here (a
// FramedDevice on the classic link, header A1). It answers battery, unit, angle and time, sends its
// identity block, tells the count of its stored measurements and hands them over in chunks of two
// records, each asked for by the app; it acknowledges the app's acknowledgements.
package com.ellelor.standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Bp7sMonitor extends FramedDevice {
	public int battery = 76;
	/** Stored measurements: yy, M, d, H, m, systolic, diastolic, pulse, arrhythmia (0/1), flag (0/1). */
	public final List<int[]> history = new ArrayList<int[]>();
	/** The first record of the next chunk. */
	private int next;

	public Bp7sMonitor(String address, String name) throws IOException {
		super(address, name, "BP7S", 0xA1, false);
	}

	@Override
	protected void command(int command, byte[] data) throws IOException {
		if (!identified) {
			return;
		}
		switch (command) {
		case 0x20:
			send(0x20, battery);
			break;
		case 0x21: // time
		case 0x26: // unit
		case 0x29: // angle
			send(command);
			break;
		case 0xF1:
			send(0xF0, identity());
			break;
		case 0x40:
			next = 0;
			send(0x40, 0, history.size());
			break;
		case 0x46:
			int n = Math.min(2, history.size() - next);
			byte[] chunk = { (byte) n, (byte) (history.size() - next - n) };
			for (int i = next; i < next + n; i++) {
				chunk = concat(chunk, record(history.get(i)));
			}
			next += n;
			send(0x46, chunk);
			break;
		default: // 47, F0: the app took the last chunk, the identity
			acknowledge();
			break;
		}
	}

	/** 10 bytes: flags in bit 7 of the year and month, hand 0, systolic less diastolic, angle 0. */
	private static byte[] record(int[] r) {
		return new byte[] { (byte) (r[8] << 7 | r[0]), (byte) (r[9] << 7 | r[1]), (byte) r[2], (byte) r[3], (byte) r[4],
				(byte) (r[5] - r[6]), (byte) r[6], (byte) r[7], 0, 0 };
	}

	/** Protocol, name, firmware and hardware versions (ASCII digits), maker, model at their offsets. */
	private static byte[] identity() {
		byte[] block = new byte[63];
		put(block, 0, "BP serial 1.0.0");
		put(block, 16, "BP7S");
		put(block, 32, "101");
		put(block, 35, "100");
		put(block, 38, "Ellelor");
		put(block, 54, "BP7S 11A ");
		return block;
	}

	private static void put(byte[] block, int at, String text) {
		System.arraycopy(text.getBytes(), 0, block, at, text.length());
	}
}
