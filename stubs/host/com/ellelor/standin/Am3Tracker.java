// Stand-in for the AM3 and AM3S activity trackers, BLE devices that cannot be had here (a FramedDevice,
// header AA, with its firmware version). Once the app is identified it tells the account binding by
// MD5, then takes the binding, time, user info and calorie goal, user id, alarms, sedentary reminder,
// mode and hour mode, answers state and real-time data, sends the activity, sleep and stage syncs
// (chunk by chunk, each sent once the app has acknowledged the one before), resets, takes the random
// code and a firmware upgrade (blocks checked by their CRC). An AM3S from firmware "110" on counts
// steps in four bytes, as the SDK expects.
package com.ellelor.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Am3Tracker extends FramedDevice {
	/** The frames of a sync still to go, each sent when the one before is acknowledged. */
	private final LinkedList<byte[]> outbox = new LinkedList<byte[]>();
	/** The account hash it is bound to; sixteen zeros until the app binds it. */
	public byte[] md5 = new byte[16];
	public int battery = 80, charging;
	public int steps, calorie;
	/** What the app last set: the user info payload, the calorie goal, the id, time, mode, hour mode. */
	public byte[] userInfo = new byte[0];
	public int bmr, userId, mode, hourMode;
	public byte[] time;
	/** Alarms by number: hour, minute, number, repeat, week bits, on. */
	public final Map<Integer, byte[]> alarms = new TreeMap<Integer, byte[]>();
	public int remindMinutes, remindOn;
	public byte[] randomCode;
	public int resets;
	/** Activity days: yy, M, d, step length, then per entry H, m, steps, calories. */
	public final List<int[]> activity = new ArrayList<int[]>();
	/** Nights: yy, M, d, H, m, s of the start, then a level every five minutes. */
	public final List<int[]> sleep = new ArrayList<int[]>();
	/** Workouts: yy, M, d, H, m of the stop, minutes, steps, distance (whole, fraction), calories. */
	public final List<int[]> workouts = new ArrayList<int[]>();
	/** Sleep stages: yy, M, d, H, m of the stop, minutes, efficiency. */
	public final List<int[]> sleepStages = new ArrayList<int[]>();
	/** The firmware blocks taken so far, of how many, and the version they bring. */
	public final List<byte[]> upgrade = new ArrayList<byte[]>();
	private int blocks;
	private String newFirmware;

	public Am3Tracker(String address, String name, String type, String firmware) throws IOException {
		super(address, name, type, 0xAA, true);
		this.firmware = firmware;
	}

	private boolean wide() {
		return type.equals("AM3S") && Integer.parseInt(firmware) >= 110;
	}

	/** Tells the account it is bound to. */
	@Override
	protected void onIdentified() throws IOException {
		send(0xBA, md5);
	}

	@Override
	protected void command(int command, byte[] data) throws Exception {
		if (!identified) {
			return;
		}
		switch (command) {
		case 0xD6:
			md5 = data;
			send(0xD6);
			break;
		case 0xA4:
			time = data;
			send(0xA4);
			break;
		case 0xA5:
			userInfo = data;
			send(0xA5);
			break;
		case 0xB7:
			bmr = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
			send(0xB7);
			break;
		case 0xB6:
			send(0xB6, userInfo);
			break;
		case 0xA3:
			userId = ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
			send(0xA3);
			break;
		case 0xA2:
			send(0xA2, bytes(userId, 4));
			break;
		case 0xA8:
			alarms.put(data[2] & 0xFF, data);
			send(0xA8);
			break;
		case 0xA6:
			send(0xA6, alarms.size());
			break;
		case 0xA7:
			byte[] alarm = alarms.get(data[0] & 0xFF);
			if (alarm != null) {
				send(0xA7, alarm[2], alarm[0], alarm[1], alarm[3], alarm[4], alarm[5]);
			}
			break;
		case 0xA9:
			alarms.remove(data[0] & 0xFF);
			send(0xA9);
			break;
		case 0xAA:
			remindMinutes = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
			remindOn = data[2];
			send(0xAA);
			break;
		case 0xB3:
			send(0xB3, concat(bytes(remindMinutes, 2), new byte[] { (byte) remindOn }));
			break;
		case 0xB5:
			mode = data[0];
			break;
		case 0x02:
			hourMode = data[0];
			break;
		case 0xB4:
			send(0xB4, charging, battery);
			break;
		case 0xBF:
			send(0xBF, concat(bytes(steps, wide() ? 4 : 2), bytes(calorie, 2)));
			break;
		case 0xA1:
			resets++;
			send(0xA1, 1);
			break;
		case 0x09:
			randomCode = data;
			send(0x09);
			break;
		case 0xAC:
			syncActivity();
			break;
		case 0xB0:
			syncSleep();
			break;
		case 0x0A:
			syncStages();
			break;
		case 0xAB: case 0xAD: case 0xAF: case 0xB1: case 0x0C:
			if (!outbox.isEmpty()) {
				sendNext();
			}
			break;
		case 0xF1:
			upgrade.clear();
			blocks = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
			newFirmware = new String(data, 2, data.length - 2);
			send(0xF1, 0);
			break;
		case 0xF2:
			byte[] block = Arrays.copyOfRange(data, 4, data.length);
			boolean good = crc(block, block.length) == (((data[2] & 0xFF) << 8) | (data[3] & 0xFF));
			if (good) {
				upgrade.add(block);
			}
			send(0xF2, data[0], data[1], good ? 0 : 1);
			break;
		case 0xF3:
			if (upgrade.size() == blocks) {
				firmware = newFirmware;
			}
			send(0xF3, upgrade.size() == blocks ? 0 : 1);
			break;
		case 0xF4:
			send(0xF4);
			break;
		default:
			break;
		}
	}

	/** Each day: its head (AB), then its entries, ten to a chunk (AD); AE ends. */
	private void syncActivity() throws Exception {
		int width = wide() ? 4 : 2;
		for (int[] day : activity) {
			outbox.add(concat(new byte[] { (byte) 0xAB }, concat(bytes(day, 0, 4), bytes((day.length - 4) / 4, 2))));
			ByteArrayOutputStream chunk = new ByteArrayOutputStream();
			for (int i = 4; i < day.length; i += 4) {
				chunk.write(day[i]);
				chunk.write(day[i + 1]);
				chunk.write(bytes(day[i + 2], width));
				chunk.write(bytes(day[i + 3], 2));
				if ((i / 4) % 10 == 0 || i + 4 >= day.length) {
					outbox.add(concat(new byte[] { (byte) 0xAD }, chunk.toByteArray()));
					chunk.reset();
				}
			}
		}
		outbox.add(new byte[] { (byte) 0xAE });
		sendNext();
	}

	/** Each night: its start and the count of levels (AF), then the levels (B1); B2 ends. */
	private void syncSleep() throws Exception {
		for (int[] night : sleep) {
			outbox.add(concat(new byte[] { (byte) 0xAF }, concat(bytes(night, 0, 6), bytes(night.length - 6, 2))));
			outbox.add(concat(new byte[] { (byte) 0xB1 }, bytes(night, 6, night.length - 6)));
		}
		outbox.add(new byte[] { (byte) 0xB2 });
		sendNext();
	}

	/** The stages as 21-byte blocks (1 a workout, 2 a sleep), two to a chunk (0C); 0D ends. */
	private void syncStages() throws Exception {
		ByteArrayOutputStream blocks = new ByteArrayOutputStream();
		for (int[] w : workouts) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write(1);
			b.write(bytes(w, 0, 5));
			b.write(bytes(w[5], 2));
			b.write(bytes(w[6], wide() ? 4 : 2));
			b.write(w[7]);
			b.write(w[8]);
			b.write(bytes(w[9], 2));
			blocks.write(Arrays.copyOf(b.toByteArray(), 21));
		}
		for (int[] s : sleepStages) {
			blocks.write(Arrays.copyOf(concat(concat(new byte[] { 2 }, bytes(s, 0, 5)), concat(bytes(s[5], 2), bytes(s[6], 2))), 21));
		}
		byte[] all = blocks.toByteArray();
		for (int i = 0; i < all.length; i += 42) {
			outbox.add(concat(new byte[] { 0x0C }, Arrays.copyOfRange(all, i, Math.min(i + 42, all.length))));
		}
		outbox.add(new byte[] { 0x0D });
		sendNext();
	}

	private void sendNext() throws Exception {
		byte[] next = outbox.removeFirst();
		send(next[0] & 0xFF, Arrays.copyOfRange(next, 1, next.length));
	}

	private static byte[] bytes(int[] v, int from, int count) {
		byte[] out = new byte[count];
		for (int i = 0; i < count; i++) {
			out[i] = (byte) v[from + i];
		}
		return out;
	}

	/** Big-endian. */
	private static byte[] bytes(int v, int width) {
		byte[] out = new byte[width];
		for (int i = 0; i < width; i++) {
			out[i] = (byte) (v >> (8 * (width - 1 - i)));
		}
		return out;
	}
}
