// Stand-in for a Bluetooth device of the SDK's A-header instruction sets, a device that cannot be had
// here: the link and the framing that the oximeter, tracker, scale, ABI, thermometer, BP7S and BG5
// stand-ins share. As a Bluetooth-classic device it sits on the far end of Robolectric's Bluetooth
// socket (the stream the SDK's BtCommThread reads and writes) and shows itself to a discovery with the
// system's ACTION_FOUND broadcast; as a BLE device it answers a BLE scan and serves its GATT services
// through Robolectric's BluetoothGatt (a device information service with its firmware version, if it
// has one). It reads the app's frames (B0, length, kind, sequence, header, command, data, checksum),
// keeps them, answers the identify handshake (checking the app's answer) and hands every other frame
// once to the device. What the device sends goes out as A0 frames: the answer to the app's frame
// carries its sequence number plus one, the frames after it the next odd numbers; an acknowledgement
// is six bytes.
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
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

public abstract class FramedDevice extends Thread {
	public final BluetoothDevice device;
	/** The type the device identifies itself with. */
	public final String type;
	/** BLE: the firmware version its device information service shows; none without. */
	public volatile String firmware;
	private final byte header;
	private InputStream fromApp;
	private OutputStream toApp;
	private final BlockingQueue<byte[]> written = new LinkedBlockingQueue<byte[]>();
	protected BluetoothGatt gatt;
	protected BluetoothGattCallback app;
	private BluetoothGattCharacteristic notifier;
	private volatile boolean on = true;
	private byte[] random;
	private byte[] challenge;
	/** Whether the app's identify answer was right. */
	protected volatile boolean identified;
	private int seq = 1;
	private int appSeq = -1;
	/** Every frame the app sent, checksum checked. */
	public final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());

	protected FramedDevice(String address, String name, String type, int header, boolean ble) throws IOException {
		this.type = type;
		this.header = (byte) header;
		device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		if (ble) {
			shadowOf(device).setGattConnectionInterceptor(this::serve);
		} else {
			// Robolectric hands every RFCOMM connection, of any device, the same socket, so one classic
			// device can be connected at a time; its far end is ours.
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

	/** How many frames of the app carried this command. */
	public int count(int command) {
		int n = 0;
		synchronized (received) {
			for (byte[] frame : received) {
				n += frame[2] != (byte) 0xA0 && (frame[5] & 0xFF) == command ? 1 : 0;
			}
		}
		return n;
	}

	static UUID uuid(int id) {
		return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
	}

	/** The device's own services: here one whose write characteristic takes frames and whose notifications carry them. */
	protected void addServices(ShadowBluetoothGatt services) {
		if (firmware != null) {
			BluetoothGattService info = new BluetoothGattService(uuid(0x180A), BluetoothGattService.SERVICE_TYPE_PRIMARY);
			BluetoothGattCharacteristic version = new BluetoothGattCharacteristic(uuid(0x2A26),
					BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
			version.setValue(firmware);
			info.addCharacteristic(version);
			services.addDiscoverableService(info);
		}
		BluetoothGattService data = new BluetoothGattService(uuid(0xFF00), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		data.addCharacteristic(new BluetoothGattCharacteristic(uuid(0xFF01), BluetoothGattCharacteristic.PROPERTY_WRITE,
				BluetoothGattCharacteristic.PERMISSION_WRITE));
		notifier = notifying(data, 0xFF02, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
		services.addDiscoverableService(data);
	}

	/** Adds a characteristic that notifies or indicates, with its client configuration. */
	protected BluetoothGattCharacteristic notifying(BluetoothGattService service, int id, int property) {
		BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid(id), property, 0);
		c.addDescriptor(new BluetoothGattDescriptor(uuid(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(c);
		shadowOf(gatt).allowCharacteristicNotification(c);
		return c;
	}

	/** A GATT connection: the services go up, the app's callback is watched for writes. */
	private void serve(BluetoothGatt connection) {
		gatt = connection;
		app = shadowOf(gatt).getGattCallback();
		addServices(shadowOf(gatt));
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
				written.add(c.getValue().clone());
				app.onCharacteristicWrite(g, c, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
				app.onDescriptorWrite(g, d, status);
			}
		});
		new Thread(() -> shadowOf(gatt).notifyConnection(device.getAddress())).start();
	}

	/** Switched off: the link breaks (classic: our end of the socket closes, so the app's read ends). */
	public void powerOff() {
		if (on && gatt != null) {
			shadowOf(gatt).notifyDisconnection(device.getAddress());
		}
		on = false;
		try {
			if (toApp != null) {
				toApp.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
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
					if (frame[0] != (byte) 0xB0 || frame[total - 1] != sum(frame)) {
						continue;
					}
					received.add(frame);
					// the app's acknowledgements need no answer; a frame resent because no answer came yet is handled once
					if (frame[2] != (byte) 0xA0 && (frame[3] & 0xFF) != appSeq) {
						appSeq = frame[3] & 0xFF;
						seq = appSeq + 1;
						handle(frame);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private synchronized void handle(byte[] frame) throws Exception {
		if (frame.length < 7) {
			command(-1, new byte[0]); // a frame without instruction
			return;
		}
		if (frame[4] != header) {
			return;
		}
		byte[] data = Arrays.copyOfRange(frame, 6, frame.length - 1);
		switch (frame[5] & 0xFF) {
		case 0xFA:
			random = data;
			challenge = new byte[16];
			new SecureRandom().nextBytes(challenge);
			send(0xFB, challenge);
			break;
		case 0xFC:
			byte[] expected = MessageDigest.getInstance("MD5").digest(concat(concat(random, challenge), type.getBytes()));
			identified = Arrays.equals(expected, data);
			send(0xFD + (identified ? 0 : 1));
			if (identified) {
				onIdentified();
			}
			break;
		default:
			command(frame[5] & 0xFF, data);
			break;
		}
	}

	/** The app has passed the identify handshake. */
	protected void onIdentified() throws Exception {
	}

	/** An instruction of the app (-1: a frame without one); the data after the command byte. */
	protected abstract void command(int command, byte[] data) throws Exception;

	/** Sends a frame; the first after an app's frame answers it, the others follow. */
	protected void send(int what, int... payload) throws IOException {
		byte[] bytes = new byte[payload.length];
		for (int i = 0; i < payload.length; i++) {
			bytes[i] = (byte) payload[i];
		}
		send(what, bytes);
	}

	protected synchronized void send(int what, byte[] payload) throws IOException {
		byte[] frame = new byte[payload.length + 7];
		frame[0] = (byte) 0xA0;
		frame[1] = (byte) (frame.length - 3);
		frame[3] = (byte) seq;
		frame[4] = header;
		frame[5] = (byte) what;
		System.arraycopy(payload, 0, frame, 6, payload.length);
		frame[frame.length - 1] = sum(frame);
		seq += 2;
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

	/** The app's last frame taken, with nothing to answer (Bluetooth classic). */
	protected void acknowledge() throws IOException {
		byte[] frame = { (byte) 0xA0, 3, (byte) 0xA0, (byte) seq, header, 0 };
		frame[5] = sum(frame);
		toApp.write(frame);
		toApp.flush();
	}

	private static byte sum(byte[] frame) {
		int s = 0;
		for (int i = 2; i < frame.length - 1; i++) {
			s += frame[i];
		}
		return (byte) s;
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] out = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}

	/** CRC-16 (CCITT, polynomial 0x1021 from 0xFFFF) of the first bytes of the data. */
	static int crc(byte[] data, int length) {
		int crc = 0xFFFF;
		for (int i = 0; i < length && i < data.length; i++) {
			crc ^= (data[i] & 0xFF) << 8;
			for (int bit = 0; bit < 8; bit++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return crc & 0xFFFF;
	}
}
