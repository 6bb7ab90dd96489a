// Stand-in for the BG5 glucose meter, a Bluetooth device that cannot be had here (a FramedDevice on
// the classic link, header A2). It answers battery, time, unit and mode; keeps the bottle's code
// block when its CRC (CCITT, start FFFF, over bytes 0..121, in 122..123) is right and sends it back
// when asked; keeps the bottle id; counts, pages (30 records a page) and deletes its stored results.
// A measurement (measure) goes as the meter's own frames: strip in, blood applied, the result, kept.
package com.ellelor.standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class Bg5Meter extends FramedDevice {
	public int battery = 64;
	/** Stored results: yy, M, d, H, m, value (mg/dL). */
	public final List<int[]> history = new ArrayList<int[]>();
	private byte[] code = new byte[126];
	private byte[] bottleId = new byte[4];

	public Bg5Meter(String address, String name) throws IOException {
		super(address, name, "BG5", 0xA2, false);
	}

	@Override
	protected void command(int command, byte[] data) throws IOException {
		if (!identified) {
			return;
		}
		switch (command) {
		case 0x26:
			send(0x26, battery);
			break;
		case 0x25:
			int crc = crc(data, 122);
			if (data.length >= 124 && (data[122] & 0xFF) == crc >> 8 && (data[123] & 0xFF) == (crc & 0xFF)) {
				code = Arrays.copyOf(data, 126);
			}
			send(0x25);
			break;
		case 0x46:
			send(0x46, code);
			break;
		case 0x2D:
			bottleId = Arrays.copyOf(data, 4);
			send(0x2D);
			break;
		case 0x2E:
			send(0x2E, bottleId);
			break;
		case 0x42:
			send(0x42, history.size() >> 8, history.size());
			break;
		case 0x40:
			int from = (data[2] & 0xFF) * 30;
			int n = Math.max(0, Math.min(30, history.size() - from));
			byte[] page = { (byte) n };
			for (int i = from; i < from + n; i++) {
				int[] r = history.get(i);
				page = concat(page, new byte[] { (byte) r[0], (byte) r[1], (byte) r[2], (byte) r[3], (byte) r[4],
						(byte) (r[5] >> 8), (byte) r[5], 0 });
			}
			send(0x40, page);
			break;
		case 0x43:
			history.clear();
			send(0x43);
			break;
		default: // 21 time, 23 unit, 31 mode, 45 state
			send(command);
			break;
		}
	}

	/** A strip goes in, blood is applied, the result comes and is stored. */
	public synchronized void measure(int value) throws IOException {
		send(0x33);
		send(0x34);
		send(0x36, value >> 8, value);
		Calendar now = Calendar.getInstance();
		history.add(new int[] { now.get(Calendar.YEAR) - 2000, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
				now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), value });
	}
}
