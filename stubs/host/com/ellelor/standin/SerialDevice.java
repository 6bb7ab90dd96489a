// Stand-in base of the device SDK's Bluetooth-classic serial devices (the BP7S monitor, the BG5
// meter), which cannot be had here. It sits on the far end of Robolectric's Bluetooth socket (the
// stream the SDK's BtCommThread reads and writes), shows itself to a discovery with the system's
// ACTION_FOUND broadcast, cuts the app's B0 frames and checks their checksum, answers the identify
// handshake (checking the app's answer), and hands the device's own commands to the subclass once
// the app is identified. Its frames to the app are A0 frames: a reply carries the app's sequence
// number plus one, a frame of its own the next odd number, an acknowledgement is six bytes.
package com.ellelor.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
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

import org.robolectric.shadows.ShadowBluetoothDevice;

public abstract class SerialDevice extends Thread {
	public final BluetoothDevice device;
	private final byte header;
	/** The type the device identifies itself with. */
	private final String type;
	private final InputStream fromApp;
	private final OutputStream toApp;
	private volatile boolean on = true;
	private byte[] random;
	private byte[] challenge;
	private boolean identified;
	private int seq = 1;
	/** Every frame the app sent, checksum checked. */
	public final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());

	protected SerialDevice(String address, String name, String type, int header) throws IOException {
		this.type = type;
		this.header = (byte) header;
		device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		// Robolectric hands every RFCOMM connection to the device the same socket; its far end is ours.
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		fromApp = shadowOf(socket).getOutputStreamSink();
		toApp = shadowOf(socket).getInputStreamFeeder();
		setDaemon(true);
	}

	/** Found by a discovery, as the system reports it. */
	public void advertise(Context context) {
		context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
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

	public void powerOff() {
		on = false;
	}

	@Override
	public void run() {
		byte[] pending = new byte[0];
		try {
			while (on) {
				if (fromApp.available() == 0) {
					Thread.sleep(5);
					continue;
				}
				byte[] chunk = new byte[fromApp.available()];
				pending = concat(pending, Arrays.copyOf(chunk, fromApp.read(chunk)));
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

	private synchronized void handle(byte[] frame) throws Exception {
		if (frame[2] == (byte) 0xA0 || frame[4] != header) {
			return; // the app's acknowledgement, or not for this device
		}
		seq = (frame[3] & 0xFF) + 1;
		byte[] data = Arrays.copyOfRange(frame, 6, frame.length - 1);
		int command = frame[5] & 0xFF;
		if (command == 0xFA) {
			random = data;
			challenge = new byte[16];
			new SecureRandom().nextBytes(challenge);
			write(0xFB, challenge);
		} else if (command == 0xFC) {
			byte[] expected = MessageDigest.getInstance("MD5").digest(concat(concat(random, challenge), type.getBytes()));
			identified = Arrays.equals(expected, data);
			write(identified ? 0xFD : 0xFE, new byte[0]);
		} else if (identified) {
			command(command, data);
		}
	}

	/** A command of the identified app; answered with reply, acknowledge or send. */
	protected abstract void command(int command, byte[] data) throws IOException;

	/** The answer to the app's last frame. */
	protected void reply(int what, byte[] payload) throws IOException {
		write(what, payload);
	}

	/** The app's last frame taken, with nothing to answer. */
	protected void acknowledge() throws IOException {
		byte[] frame = { (byte) 0xA0, 3, (byte) 0xA0, (byte) seq, header, 0 };
		frame[5] = sum(frame);
		toApp.write(frame);
		toApp.flush();
	}

	/** A frame the device starts itself. */
	protected synchronized void send(int what, byte[] payload) throws IOException {
		seq += 2;
		write(what, payload);
	}

	private void write(int what, byte[] payload) throws IOException {
		byte[] frame = new byte[payload.length + 7];
		frame[0] = (byte) 0xA0;
		frame[1] = (byte) (frame.length - 3);
		frame[3] = (byte) seq;
		frame[4] = header;
		frame[5] = (byte) what;
		System.arraycopy(payload, 0, frame, 6, payload.length);
		frame[frame.length - 1] = sum(frame);
		toApp.write(frame);
		toApp.flush();
	}

	static byte sum(byte[] frame) {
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
}
