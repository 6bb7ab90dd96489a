/*
 * Reads frames from a connected Bluetooth socket on its own thread and routes each valid one by
 * its command byte at index 5. Some codes go to statusObserver, some go to dataObserver, and 48
 * and 58 go to both; unlisted codes go to dataObserver. write sends on the same socket. A failed
 * read or the end of the stream stops the loop, removes the device from
 * BPCommManager.mapBPDeviceConnected and calls msgErr on each status observer.
 */
package brivaza.android.sdk.BP.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import brivaza.android.sdk.BP.observer.bluetooth.PacketObserver;
import brivaza.android.sdk.BP.observer.bluetooth.PacketSubject;
import brivaza.android.sdk.BP.observer.bluetooth.RawDataSubject;

public final class BluetoothReader extends Thread {

	private byte commandCode;
	private BluetoothDevice device = null;
	public BluetoothSocket socket = null;
	private InputStream inputStream = null;
	private OutputStream outputStream = null;
	private boolean running = true;
	private int bytesRead = 0;
	private byte[] buffer = new byte[256];

	public PacketSubject statusObserver;

	public RawDataSubject dataObserver;

	public BluetoothReader(BluetoothDevice device, BluetoothSocket socket)
			throws IOException {
		this.device = device;
		this.socket = socket;
		inputStream = this.socket.getInputStream();
		outputStream = this.socket.getOutputStream();
		statusObserver = new PacketSubject();
		dataObserver = new RawDataSubject();
	}

	// Copies the bytes read; returns null unless the length byte matches the frame size
	private static byte[] extractFrame(byte[] buffer, int bytesRead) {
		byte[] frameExt = new byte[bytesRead];
		for (int i = 0; i < bytesRead; i++)
			frameExt[i] = buffer[i];
		// Index 1 is the length byte, so an n-byte read needs buffer[1] == n - 3; for example, 8
		// bytes with buffer[1] = 5 pass. Because the byte is signed, reads over 130 bytes never
		// pass, and a single read that holds a split frame or two joined frames is dropped.
		if ((frameExt.length < 6) || (frameExt.length != (frameExt[1] + 3)))
			return null;
		return frameExt;
	}

	/**
	 * Closing makes a read blocked in run() throw, which ends the loop through its IOException
	 * path; an error from close itself is ignored.
	 */
	public final void close() {
		try {
			this.socket.close();
			return;
		} catch (IOException e) {
		}
	}

	public final void write(byte[] data) {
		try {
			this.outputStream.write(data, 0, data.length);
			this.outputStream.flush();
			return;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void run() {
		while (running) {
			try {
				this.bytesRead = this.inputStream.read(this.buffer);
				if (this.bytesRead < 0) {
					throw new IOException("end of stream");
				}
				byte[] frame = extractFrame(buffer, bytesRead);
				if (frame == null) {
					continue;
				}
				this.commandCode = frame[5];
				// Route the frame to the observers by its command byte
				if ((commandCode == -5) || (commandCode == -3)
						|| (commandCode == 33) || (commandCode == 32)
						|| (commandCode == 36) || (commandCode == 64)
						|| (commandCode == 65)) {
					dataObserver.dispatch(frame);
				} else if ((commandCode == 48) || (commandCode == 58)) {
					statusObserver.dispatch(frame);
					// The second extractFrame call gives dataObserver its own copy instead of the
					// array statusObserver received.
					dataObserver.dispatch(extractFrame(buffer, bytesRead));
				} else if ((commandCode == 50) || (commandCode == 62)
						|| (commandCode == 60) || (commandCode == 61)
						|| (commandCode == 54) || (commandCode == 56)) {
					statusObserver.dispatch(frame);
				} else {
					dataObserver.dispatch(frame);
				}

			} catch (IOException e1) {
				this.running = false;
				BPCommManager.mapBPDeviceConnected.remove(device);
				Enumeration enumObserver = this.statusObserver.snapshot();
				while (enumObserver.hasMoreElements())
					((PacketObserver) enumObserver.nextElement()).msgErr();
			}
		}
		return;
	}
}
