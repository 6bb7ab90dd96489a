package com.ellelor.communication.base.protocol;

import android.util.Log;

import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.NewDataCallback;
import com.ellelor.communication.utils.ByteBufferUtil;

/**
 * BLE framing of the A-header instruction sets. Frames have the shape of Bp7sBtCommProtocol's:
 * app to device B0, length, 00 (A0 for an acknowledgement), sequence, instruction, checksum;
 * device to app A0, length, x, sequence, header, command, payload, checksum. A frame longer than
 * one BLE packet (20 bytes) goes out in several writes and is joined again on receipt.
 */
public class BleCommProtocol implements BaseCommProtocol {
	private static final int PACKET_SIZE = 20;

	private final BaseComm comm;
	private final String mac;
	private final byte header;
	private NewDataCallback newDataCallback;
	private int sendSeq = 1;
	private byte[] received;

	public BleCommProtocol(BaseComm comm, String mac, byte header, NewDataCallback newDataCallback) {
		this.comm = comm;
		this.mac = mac;
		this.header = header;
		this.newDataCallback = newDataCallback;
		comm.addCommNotify(mac, this);
	}

	@Override
	public void packageData(String mac, byte[] data) {
		send((byte) 0x00, data);
	}

	@Override
	public void packageData(byte[] data) {
		send((byte) 0x00, data);
	}

	@Override
	public void packageDataAsk(byte[] data) {
		send((byte) 0xA0, data);
	}

	/**
	 * Synchronized with unPackageData because both change sendSeq.
	 */
	private synchronized void send(byte kind, byte[] data) {
		byte[] frame = new byte[data.length + 5];
		frame[0] = (byte) 0xB0;
		// Length counts all but header, length and checksum: 3 data bytes give an 8-byte frame
		// with length 5.
		frame[1] = (byte) (frame.length - 3);
		frame[2] = kind;
		frame[3] = (byte) sendSeq;
		System.arraycopy(data, 0, frame, 4, data.length);
		frame[frame.length - 1] = checksum(frame);
		// Steps by two, wrapping at 256: 0xFF becomes 0x01.
		sendSeq = (sendSeq + 2) & 0xFF;
		// At most 20 bytes per write: 45 bytes go as 20, 20, 5.
		for (int i = 0; i < frame.length; i += PACKET_SIZE) {
			comm.sendData(mac, ByteBufferUtil.bytesCutt(i, Math.min(i + PACKET_SIZE, frame.length) - 1, frame));
		}
	}

	/** Sum of the bytes from the third up to the one before the checksum. */
	static byte checksum(byte[] frame) {
		int sum = 0;
		for (int i = 2; i < frame.length - 1; i++) {
			sum += frame[i];
		}
		return (byte) sum;
	}

	@Override
	public synchronized void unPackageData(byte[] data) {
		received = ByteBufferUtil.BufferMerger(received, data);
		// A buffer not starting with A0 is dropped whole, including bytes joined from earlier
		// packets.
		if (received[0] != (byte) 0xA0) {
			Log.e("BleCommProtocol", "not a frame start: " + ByteBufferUtil.Bytes2HexString(received));
			received = null;
			return;
		}
		if (received.length < 2) {
			return;
		}
		int total = (received[1] & 0xFF) + 3;
		if (received.length < total) {
			return;
		}
		byte[] frame = ByteBufferUtil.bytesCutt(0, total - 1, received);
		received = null;
		// Seven bytes is the shortest frame: six header bytes and the checksum.
		if (total < 7 || frame[total - 1] != checksum(frame) || frame[4] != header) {
			Log.e("BleCommProtocol", "bad frame: " + ByteBufferUtil.Bytes2HexString(frame));
			return;
		}
		// The next send continues from the device's sequence plus one, e.g. 0x05 gives 0x06.
		sendSeq = (frame[3] + 1) & 0xFF;
		newDataCallback.haveNewData(frame[5] & 0xFF, frame[2] & 0xFF, ByteBufferUtil.bytesCutt(6, total - 2, frame));
	}

	@Override
	public void unPackageDataUuid(String uuid, byte[] data) {
	}

	@Override
	public void setInsSet(NewDataCallback newDataCallback) {
		this.newDataCallback = newDataCallback;
	}
}
