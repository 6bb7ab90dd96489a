// Stand-in for the PO3 pulse oximeter, a Bluetooth device that cannot be had here. As a
// Bluetooth-classic device it sits on the far end of Robolectric's Bluetooth socket (the stream the
// SDK's BtCommThread reads and writes) and shows itself to a discovery with the system's
// ACTION_FOUND broadcast; as a BLE device it answers a BLE scan and serves GATT through
// Robolectric's BluetoothGatt: a device information service (firmware "110") and a data service
// whose write characteristic takes the app's frames and whose notifications carry its own. Either
// way it answers the SDK's PO3 frames: the identify handshake (it checks the app's answer), battery,
// a measurement (live samples, then the result) and the stored history.
package com.ellelor.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowBluetoothDevice;

public class Po3Oximeter extends Thread {
	private static final byte HEADER = (byte) 0xA5;

	public final BluetoothDevice device;
	/** The type the oximeter identifies itself with. */
	private final String type;
	private InputStream fromApp;
	private OutputStream toApp;
	/** BLE: the app's writes, and what the notifications go through. */
	private final BlockingQueue<byte[]> written = new LinkedBlockingQueue<byte[]>();
	private BluetoothGatt gatt;
	private BluetoothGattCallback app;
	private BluetoothGattCharacteristic notifier;
	private volatile boolean on = true;
	private byte[] random;
	private byte[] challenge;
	private boolean identified;
	private int seq = 1;

	public int battery = 76;
	/** Samples of the next measurement: SpO2, pulse rate, PI in thousandths, strength, wave samples. */
	public final List<int[]> samples = new ArrayList<int[]>();
	/** The result the measurement ends with, laid out like a sample. */
	public int[] result;
	/** Stored measurements: yy, M, d, H, m, s, SpO2, pulse rate, PI in thousandths, strength. */
	public final List<int[]> history = new ArrayList<int[]>();
	/** Every frame the app sent, checksum checked. */
	public final List<byte[]> received = new ArrayList<byte[]>();

	public Po3Oximeter(String address, String name, String type, boolean ble) throws IOException {
		this.type = type;
		device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		if (ble) {
			shadowOf(device).setGattConnectionInterceptor(this::serve);
		} else {
			// Robolectric hands every RFCOMM connection the same socket; its far end is ours.
			BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
			fromApp = shadowOf(socket).getOutputStreamSink();
			toApp = shadowOf(socket).getInputStreamFeeder();
		}
		setDaemon(true);
	}

	/** Found by a discovery or a BLE scan, as the system reports it. */
	public void advertise(Context context) {
		if (toApp != null) {
			context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		} else {
			for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
				scan.onLeScan(device, -60, new byte[0]);
			}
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
		BluetoothGattCharacteristic firmware = new BluetoothGattCharacteristic(uuid(0x2A26),
				BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
		firmware.setValue("110");
		info.addCharacteristic(firmware);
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

	private byte[] nextChunk() throws Exception {
		if (fromApp == null) {
			return written.poll(5, TimeUnit.MILLISECONDS);
		}
		if (fromApp.available() == 0) {
			Thread.sleep(5);
			return null;
		}
		byte[] chunk = new byte[fromApp.available()];
		return Arrays.copyOf(chunk, fromApp.read(chunk));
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
				byte[] chunk = nextChunk();
				if (chunk == null) {
					continue;
				}
				pending = concat(pending, chunk);
				while (pending.length >= 2 && pending.length >= (pending[1] & 0xFF) + 3) {
					int total = (pending[1] & 0xFF) + 3;
					byte[] frame = Arrays.copyOf(pending, total);
					pending = Arrays.copyOfRange(pending, total, pending.length);
					if (frame[0] == (byte) 0xB0 && frame[total - 1] == sum(frame)) {
						received.add(frame);
						handle(frame);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handle(byte[] frame) throws Exception {
		if (frame[2] == (byte) 0xA0 || frame[4] != HEADER) {
			return; // an acknowledgement, or not for an oximeter
		}
		int appSeq = frame[3] & 0xFF;
		byte[] data = Arrays.copyOfRange(frame, 6, frame.length - 1);
		switch (frame[5] & 0xFF) {
		case 0xFA:
			random = data;
			challenge = new byte[16];
			new SecureRandom().nextBytes(challenge);
			reply(appSeq, 0xFB, challenge);
			break;
		case 0xFC:
			byte[] expected = MessageDigest.getInstance("MD5").digest(concat(concat(random, challenge), type.getBytes()));
			identified = Arrays.equals(expected, data);
			reply(appSeq, identified ? 0xFD : 0xFE, new byte[0]);
			break;
		case 0x20:
			if (identified) {
				reply(appSeq, 0x20, new byte[] { (byte) battery });
			}
			break;
		case 0x21:
			if (identified) {
				reply(appSeq, 0x21, new byte[0]);
				for (int[] sample : samples) {
					send(0x22, sample(sample, 0));
				}
				if (result != null) {
					send(0x23, sample(result, 0));
				}
			}
			break;
		case 0x30:
			if (identified) {
				reply(appSeq, 0x30, new byte[] { (byte) history.size() });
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
			break;
		default:
			break;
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

	private void reply(int appSeq, int what, byte[] payload) throws IOException {
		seq = appSeq + 1;
		write(what, payload);
	}

	private void send(int what, byte[] payload) throws IOException {
		seq += 2;
		write(what, payload);
	}

	private void write(int what, byte[] payload) throws IOException {
		byte[] frame = new byte[payload.length + 7];
		frame[0] = (byte) 0xA0;
		frame[1] = (byte) (frame.length - 3);
		frame[3] = (byte) seq;
		frame[4] = HEADER;
		frame[5] = (byte) what;
		System.arraycopy(payload, 0, frame, 6, payload.length);
		frame[frame.length - 1] = sum(frame);
		if (toApp != null) {
			toApp.write(frame);
			toApp.flush();
			return;
		}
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
