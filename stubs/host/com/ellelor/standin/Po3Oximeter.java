// Stand-in for the PO3 pulse oximeter, a Bluetooth device that cannot be had here (a FramedDevice,
// header A5), on the classic link or over BLE with firmware "110". Once the app is identified it
// answers battery, a measurement (live samples, then the result) and the stored history.
package com.ellelor.standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Po3Oximeter extends FramedDevice {
	public int battery = 76;
	/** Samples of the next measurement: SpO2, pulse rate, PI in thousandths, strength, wave samples. */
	public final List<int[]> samples = new ArrayList<int[]>();
	/** The result the measurement ends with, laid out like a sample. */
	public int[] result;
	/** Stored measurements: yy, M, d, H, m, s, SpO2, pulse rate, PI in thousandths, strength. */
	public final List<int[]> history = new ArrayList<int[]>();

	public Po3Oximeter(String address, String name, String type, boolean ble) throws IOException {
		super(address, name, type, 0xA5, ble);
		firmware = "110";
	}

	@Override
	protected void command(int command, byte[] data) throws IOException {
		if (!identified) {
			return;
		}
		if (command == 0x20) {
			send(0x20, battery);
		} else if (command == 0x21) {
			send(0x21);
			for (int[] sample : samples) {
				send(0x22, sample(sample, 0));
			}
			if (result != null) {
				send(0x23, sample(result, 0));
			}
		} else if (command == 0x30) {
			send(0x30, history.size());
			if (!history.isEmpty()) {
				byte[] chunk = { 0 };
				for (int[] record : history) {
					byte[] time = new byte[6];
					for (int i = 0; i < 6; i++) {
						time[i] = (byte) record[i];
					}
					chunk = concat(chunk, concat(time, sample(record, 6)));
				}
				send(0x31, chunk);
			}
		}
	}

	/** SpO2, pulse rate, PI (two bytes), strength and the wave (two bytes a sample). */
	private static byte[] sample(int[] v, int from) {
		int waves = v.length - from - 4;
		byte[] out = new byte[5 + 2 * waves];
		out[0] = (byte) v[from];
		out[1] = (byte) v[from + 1];
		out[2] = (byte) (v[from + 2] >> 8);
		out[3] = (byte) v[from + 2];
		out[4] = (byte) v[from + 3];
		for (int i = 0; i < waves; i++) {
			out[5 + 2 * i] = (byte) (v[from + 4 + i] >> 8);
			out[6 + 2 * i] = (byte) v[from + 4 + i];
		}
		return out;
	}
}
