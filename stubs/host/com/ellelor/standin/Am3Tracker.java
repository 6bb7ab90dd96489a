// Stand-in for the AM3 and AM3S activity trackers, BLE devices that cannot be had here. It answers a
// BLE scan and serves GATT through Robolectric's BluetoothGatt (a device information service with
// its firmware version, a data service whose write characteristic takes the app's frames and whose
// notifications carry its own), and answers the SDK's AA-header frames: the identify handshake (it
// checks the app's answer), the account binding by MD5, time, user info and calorie goal, user id,
// alarms, sedentary reminder, mode, hour mode, state, real-time data, the activity, sleep and stage
// syncs (chunk by chunk, each sent once the app has acknowledged the one before), reset, the random
// code and a firmware upgrade (blocks checked by their CRC). An AM3S from firmware "110" on counts
// steps in four bytes, as the SDK expects.
package com.ellelor.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowBluetoothDevice;

public class Am3Tracker extends Thread {
	private static final byte HEADER = (byte) 0xAA;

	public final BluetoothDevice device;
	private final String type;
	public volatile String firmware;
	private final BlockingQueue<byte[]> written = new LinkedBlockingQueue<byte[]>();
	private BluetoothGatt gatt;
	private BluetoothGattCallback app;
	private BluetoothGattCharacteristic notifier;
	private volatile boolean on = true;
	private byte[] random;
	private byte[] challenge;
	private boolean identified;
	private int seq = 1;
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
	/** Every frame the app sent, checksum checked. */
	public final List<byte[]> received = new ArrayList<byte[]>();

	public Am3Tracker(String address, String name, String type, String firmware) {
		this.type = type;
		this.firmware = firmware;
		device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this::serve);
		setDaemon(true);
	}

	/** Found by a BLE scan, as the system reports it. */
	public void advertise() {
		for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
			scan.onLeScan(device, -60, new byte[0]);
		}
	}

	private static UUID uuid(int id) {
		return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
	}

	/** A GATT connection: the services go up, the app's callback is watched for writes. */
	private void serve(BluetoothGatt connection) {
		gatt = connection;
		app = shadowOf(gatt).getGattCallback();
		BluetoothGattService info = new BluetoothGattService(uuid(0x180A), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic version = new BluetoothGattCharacteristic(uuid(0x2A26),
				BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
		version.setValue(firmware);
		info.addCharacteristic(version);
		BluetoothGattService data = new BluetoothGattService(uuid(0xFF00), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(uuid(0xFF01),
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
		notifier = new BluetoothGattCharacteristic(uuid(0xFF02), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		notifier.addDescriptor(new BluetoothGattDescriptor(uuid(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE));
		data.addCharacteristic(write);
		data.addCharacteristic(notifier);
		shadowOf(gatt).addDiscoverableService(info);
		shadowOf(gatt).addDiscoverableService(data);
		shadowOf(gatt).allowCharacteristicNotification(notifier);
		shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
				app.onConnectionStateChange(g, status, state);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				app.onServicesDiscovered(g, status);
			}

			@Override
			public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
				app.onCharacteristicRead(g, c, value, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
				if (c == write) {
					written.add(c.getValue().clone());
				}
				app.onCharacteristicWrite(g, c, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
				app.onDescriptorWrite(g, d, status);
			}
		});
		new Thread(() -> shadowOf(gatt).notifyConnection(device.getAddress())).start();
	}

	/** Switched off: the link breaks. */
	public void powerOff() {
		on = false;
		if (gatt != null) {
			shadowOf(gatt).notifyDisconnection(device.getAddress());
		}
	}

	@Override
	public void run() {
		byte[] pending = new byte[0];
		try {
			while (on) {
				byte[] chunk = written.poll(5, TimeUnit.MILLISECONDS);
				if (chunk == null) {
					continue;
				}
				pending = concat(pending, chunk);
				while (pending.length >= 2 && pending.length >= (pending[1] & 0xFF) + 3) {
					int total = (pending[1] & 0xFF) + 3;
					byte[] frame = Arrays.copyOf(pending, total);
					pending = Arrays.copyOfRange(pending, total, pending.length);
					if (frame[0] == (byte) 0xB0 && frame[total - 1] == sum(frame) && frame[4] == HEADER) {
						received.add(frame);
						handle(frame[3] & 0xFF, frame[5] & 0xFF, Arrays.copyOfRange(frame, 6, total - 1));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean wide() {
		return type.equals("AM3S") && Integer.parseInt(firmware) >= 110;
	}

	private void handle(int appSeq, int command, byte[] data) throws Exception {
		seq = appSeq + 1;
		if (command == 0xFA) {
			random = data;
			challenge = new byte[16];
			new SecureRandom().nextBytes(challenge);
			write(0xFB, challenge);
			return;
		}
		if (command == 0xFC) {
			byte[] expected = MessageDigest.getInstance("MD5").digest(concat(concat(random, challenge), type.getBytes()));
			identified = Arrays.equals(expected, data);
			write(identified ? 0xFD : 0xFE, new byte[0]);
			if (identified) {
				write(0xBA, md5);
			}
			return;
		}
		if (!identified) {
			return;
		}
		switch (command) {
		case 0xD6:
			md5 = data;
			write(0xD6, new byte[0]);
			break;
		case 0xA4:
			time = data;
			write(0xA4, new byte[0]);
			break;
		case 0xA5:
			userInfo = data;
			write(0xA5, new byte[0]);
			break;
		case 0xB7:
			bmr = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
			write(0xB7, new byte[0]);
			break;
		case 0xB6:
			write(0xB6, userInfo);
			break;
		case 0xA3:
			userId = ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
			write(0xA3, new byte[0]);
			break;
		case 0xA2:
			write(0xA2, bytes(userId, 4));
			break;
		case 0xA8:
			alarms.put(data[2] & 0xFF, data);
			write(0xA8, new byte[0]);
			break;
		case 0xA6:
			write(0xA6, new byte[] { (byte) alarms.size() });
			break;
		case 0xA7:
			byte[] alarm = alarms.get(data[0] & 0xFF);
			if (alarm != null) {
				write(0xA7, new byte[] { alarm[2], alarm[0], alarm[1], alarm[3], alarm[4], alarm[5] });
			}
			break;
		case 0xA9:
			alarms.remove(data[0] & 0xFF);
			write(0xA9, new byte[0]);
			break;
		case 0xAA:
			remindMinutes = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
			remindOn = data[2];
			write(0xAA, new byte[0]);
			break;
		case 0xB3:
			write(0xB3, concat(bytes(remindMinutes, 2), new byte[] { (byte) remindOn }));
			break;
		case 0xB5:
			mode = data[0];
			break;
		case 0x02:
			hourMode = data[0];
			break;
		case 0xB4:
			write(0xB4, new byte[] { (byte) charging, (byte) battery });
			break;
		case 0xBF:
			write(0xBF, concat(bytes(steps, wide() ? 4 : 2), bytes(calorie, 2)));
			break;
		case 0xA1:
			resets++;
			write(0xA1, new byte[] { 1 });
			break;
		case 0x09:
			randomCode = data;
			write(0x09, new byte[0]);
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
				byte[] next = outbox.removeFirst();
				write(next[0] & 0xFF, Arrays.copyOfRange(next, 1, next.length));
			}
			break;
		case 0xF1:
			upgrade.clear();
			blocks = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
			newFirmware = new String(data, 2, data.length - 2);
			write(0xF1, new byte[] { 0 });
			break;
		case 0xF2:
			byte[] block = Arrays.copyOfRange(data, 4, data.length);
			boolean good = crc(block) == (((data[2] & 0xFF) << 8) | (data[3] & 0xFF));
			if (good) {
				upgrade.add(block);
			}
			write(0xF2, new byte[] { data[0], data[1], (byte) (good ? 0 : 1) });
			break;
		case 0xF3:
			if (upgrade.size() == blocks) {
				firmware = newFirmware;
			}
			write(0xF3, new byte[] { (byte) (upgrade.size() == blocks ? 0 : 1) });
			break;
		case 0xF4:
			write(0xF4, new byte[0]);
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
		sendFirst();
	}

	/** Each night: its start and the count of levels (AF), then the levels (B1); B2 ends. */
	private void syncSleep() throws Exception {
		for (int[] night : sleep) {
			outbox.add(concat(new byte[] { (byte) 0xAF }, concat(bytes(night, 0, 6), bytes(night.length - 6, 2))));
			outbox.add(concat(new byte[] { (byte) 0xB1 }, bytes(night, 6, night.length - 6)));
		}
		outbox.add(new byte[] { (byte) 0xB2 });
		sendFirst();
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
		sendFirst();
	}

	private void sendFirst() throws Exception {
		byte[] first = outbox.removeFirst();
		write(first[0] & 0xFF, Arrays.copyOfRange(first, 1, first.length));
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

	/** CRC-16, polynomial 0x1021 from 0xFFFF. */
	private static int crc(byte[] data) {
		int crc = 0xFFFF;
		for (byte b : data) {
			crc ^= (b & 0xFF) << 8;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return crc & 0xFFFF;
	}

	private void write(int what, byte[] payload) {
		byte[] frame = new byte[payload.length + 7];
		frame[0] = (byte) 0xA0;
		frame[1] = (byte) (frame.length - 3);
		frame[3] = (byte) seq;
		frame[4] = HEADER;
		frame[5] = (byte) what;
		System.arraycopy(payload, 0, frame, 6, payload.length);
		frame[frame.length - 1] = sum(frame);
		seq += 2;
		for (int i = 0; i < frame.length; i += 20) {
			notifier.setValue(Arrays.copyOfRange(frame, i, Math.min(i + 20, frame.length)));
			app.onCharacteristicChanged(gatt, notifier);
		}
	}

	private static byte sum(byte[] frame) {
		int s = 0;
		for (int i = 2; i < frame.length - 1; i++) {
			s += frame[i];
		}
		return (byte) s;
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] out = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}
}
