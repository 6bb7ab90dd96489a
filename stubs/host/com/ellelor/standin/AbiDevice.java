// Stand-in for the ABI (ankle-brachial index) device, a BLE device that cannot be had here, speaking
// the SDK's ABI instruction set (header A1) once identified: battery (20), measuring (21: the cuff
// pressures, then the result if there is one, else it goes on until stopped) and stop (22).
package com.ellelor.standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AbiDevice extends FramedDevice {
	public int battery = 80;
	/** The cuff pressures of the next measurement, and its result (systolic, diastolic, pulse) or none. */
	public final List<Integer> pressures = new ArrayList<Integer>();
	public int[] result;
	public volatile boolean measuring;

	public AbiDevice(String address, String name) throws IOException {
		super(address, name, "ABI", 0xA1, true);
	}

	@Override
	protected void command(int command, byte[] data) throws Exception {
		if (!identified) {
			send(0xFF);
		} else if (command == 0x20) {
			send(0x20, battery);
		} else if (command == 0x21) {
			measuring = true;
			send(0x21);
			for (int p : pressures) {
				send(0x30, p >> 8, p);
			}
			if (result != null) {
				measuring = false;
				send(0x31, result);
			}
		} else if (command == 0x22) {
			measuring = false;
			send(0x22);
		}
	}
}
