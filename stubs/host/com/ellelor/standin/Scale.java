// Stand-in for the SDK's Bluetooth scales (HS3, HS4, HS4S and the HS5 over Bluetooth), devices that
// cannot be had here, speaking the scale instruction set (header A6). It asks an unidentified app to
// identify (FF). The tree blanks the bytes of four instructions (mode, measurement request, history
// packet request, acknowledgement), so a frame without an instruction is read by the step the scale
// is at: first it asks for the clock or the user's data (39 03); during a download it sends the next
// stored weighing (42); after a result it is the app's acknowledgement. The clock (A6 33) starts the
// download (33 02, then the count 41 on A6 41); the user's data with the heart-rate range (A6 32)
// starts a weighing: live weights (35), then the result (36). A6 71 sets its Wi-Fi network.
package com.ellelor.standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Scale extends FramedDevice {
	/** Stored weighings: year, month, day, hour, minute, second, weight in tenths of a kg. */
	public final List<int[]> history = new ArrayList<int[]>();
	/** The weights of the next weighing in tenths of a kg; the last one is the result. */
	public final List<Integer> weights = new ArrayList<Integer>();
	/** What the app set: the heart-rate range, the Wi-Fi network. */
	public volatile int hrMin = -1, hrMax = -1;
	public volatile String ssid, password;
	private boolean downloading;
	private boolean weighed;
	private int next;

	public Scale(String address, String name, String type, boolean ble) throws IOException {
		super(address, name, type, 0xA6, ble);
	}

	@Override
	protected void command(int command, byte[] data) throws Exception {
		if (command == 0x71) {
			int length = data[1];
			ssid = new String(data, 2, length);
			password = new String(data, 2 + length, data.length - 2 - length);
			// an encrypted network needs a password
			send(0x71, ssid.isEmpty() || (data[0] != 0 && password.isEmpty()) ? 1 : 0);
		} else if (!identified) {
			send(0xFF);
		} else if (command == -1 && weighed) {
			weighed = false;
		} else if (command == -1 && downloading) {
			int[] r = history.get(next++);
			downloading = next < history.size();
			send(0x42, next, 0, 0, downloading ? 1 : 0, r[0] >> 8, r[0], r[1], r[2], r[3], r[4], r[5], r[6] >> 8, r[6], 0, 0, 0);
		} else if (command == -1) {
			send(0x39, 3);
		} else if (command == 0x33) {
			send(0x33, 2);
		} else if (command == 0x41) {
			next = 0;
			downloading = !history.isEmpty();
			send(0x41, 0, history.size());
		} else if (command == 0x32) {
			hrMin = data[7] & 0xFF;
			hrMax = ((data[8] & 0xFF) << 24) | ((data[9] & 0xFF) << 16) | ((data[10] & 0xFF) << 8) | (data[11] & 0xFF);
			for (int i = 0; i < weights.size(); i++) {
				int w = weights.get(i);
				send(i < weights.size() - 1 ? 0x35 : 0x36, w >> 8, w);
			}
			weighed = !weights.isEmpty();
		}
	}
}
