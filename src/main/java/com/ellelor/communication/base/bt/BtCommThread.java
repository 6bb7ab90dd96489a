package com.ellelor.communication.base.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.base.protocol.BaseCommProtocol;
import com.ellelor.communication.manager.iHealthDevicesManager;
import com.ellelor.communication.utils.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bluetooth-classic link over a connected socket: writes outgoing frames to the socket and, on
 * its own thread, cuts the incoming stream into frames (A0, length, length more bytes) for the
 * protocol that registered. A broken stream or a disconnect reports state 2 once.
 */
public class BtCommThread extends Thread implements BaseComm {
	private final BluetoothSocket socket;
	private final InputStream in;
	private final OutputStream out;
	private final String mac;
	private final String type;
	private final BaseCommCallback callback;
	private BaseCommProtocol protocol;
	private boolean closed;

	public BtCommThread(Context context, BluetoothDevice device, String commType, BluetoothSocket socket,
			BaseCommCallback callback) throws IOException {
		this.socket = socket;
		this.in = socket.getInputStream();
		this.out = socket.getOutputStream();
		// Stored without colons, e.g. 00:11:22:AA:BB:CC becomes 001122AABBCC; the disconnect
		// callback reports this form.
		this.mac = device.getAddress().replace(":", "");
		this.type = commType;
		this.callback = callback;
	}

	@Override
	public void run() {
		byte[] buffer = new byte[1024];
		byte[] pending = null;
		try {
			int n;
			while ((n = in.read(buffer)) != -1) {
				// Bytes can arrive split or joined across reads, so they collect in pending until
				// a whole frame is there.
				pending = ByteBufferUtil.BufferMerger(pending, ByteBufferUtil.bytesCutt(0, n - 1, buffer));
				while (pending != null && pending.length >= 2) {
					if (pending[0] != (byte) 0xA0) {
						// skip to the next frame start
						pending = pending.length > 1 ? ByteBufferUtil.bytesCutt(1, pending.length - 1, pending) : null;
						continue;
					}
					// A frame is length + 3 bytes: length byte 0x05 gives an 8-byte frame. A short
					// frame waits for the next read.
					int total = (pending[1] & 0xFF) + 3;
					if (pending.length < total) {
						break;
					}
					byte[] frame = ByteBufferUtil.bytesCutt(0, total - 1, pending);
					pending = pending.length > total ? ByteBufferUtil.bytesCutt(total, pending.length - 1, pending) : null;
					if (protocol != null) {
						protocol.unPackageData(frame);
					}
				}
			}
		} catch (IOException e) {
			Log.i("BtCommThread", "link closed: " + e.getMessage());
		}
		close();
	}

	private void close() {
		// The flag makes the disconnect report happen once, even when the reader and a failed send
		// both close.
		synchronized (this) {
			if (closed) {
				return;
			}
			closed = true;
		}
		try {
			// Closing the socket also ends a read blocked in run, which then calls close and
			// returns at the flag.
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		callback.onConnectionStateChange(mac, type, iHealthDevicesManager.DEVICE_STATE_DISCONNECTED);
	}

	@Override
	public void addCommNotify(BaseCommProtocol commProtocol) {
		this.protocol = commProtocol;
	}

	@Override
	public void addCommNotify(String mac, BaseCommProtocol commProtocol) {
		this.protocol = commProtocol;
	}

	@Override
	public void addCommContinueNotify(String mac, BaseCommProtocol commProtocol) {
		this.protocol = commProtocol;
	}

	@Override
	public void sendData(String mac, byte[] data) {
		try {
			// Locks the stream so frames from two threads don't interleave.
			synchronized (out) {
				out.write(data);
				out.flush();
			}
		} catch (IOException e) {
			Log.e("BtCommThread", "send failed: " + e.getMessage());
			close();
		}
	}

	@Override
	public void sendData(String mac, String uuid, byte[] data) {
		sendData(mac, data);
	}

	@Override
	public void disconnect() {
		close();
	}

	@Override
	public void disconnect(String mac) {
		close();
	}
}
