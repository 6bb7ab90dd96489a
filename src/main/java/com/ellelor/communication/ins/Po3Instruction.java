package com.ellelor.communication.ins;

import android.content.Context;
import android.util.Log;

import com.ellelor.communication.base.ble.BleComm;
import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.base.comm.NewDataCallback;
import com.ellelor.communication.base.protocol.BaseCommProtocol;
import com.ellelor.communication.base.protocol.BleCommProtocol;
import com.ellelor.communication.base.protocol.BtCommProtocol;
import com.ellelor.communication.control.PoProfile;
import com.ellelor.communication.manager.iHealthDevicesManager;
import com.ellelor.communication.utils.ByteBufferUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PO3 oximeter instruction set, header A5.
 * App to device: A5 20 battery, A5 21 start measuring, A5 30 history.
 * Device to app (what, payload):
 * 32 battery percent;
 * 33 measuring started;
 * 34 live sample: SpO2, pulse rate, PI (BE16, thousandths), pulse strength, then the pulse wave
 * as BE16 samples;
 * 35 result, laid out like a live sample;
 * 36 error code (1 = finger out);
 * 48 history count;
 * 49 history chunk: last flag (0 = last), then 11-byte records yy M d H m s, SpO2, pulse rate,
 * PI (BE16), pulse strength.
 * Device-started frames are acknowledged with A5.
 */
public final class Po3Instruction extends IdentifyInstruction implements NewDataCallback {
	private static final byte HEADER = (byte) 0xA5;

	private final BaseCommProtocol protocol;
	private final BaseCommCallback callback;
	private final ResultReporter reporter;
	private final String deviceMac;
	private final String deviceType;
	/**
	 * Payloads of history chunks collected until the last one; null when no sync is under way.
	 */
	private byte[] history;

	public Po3Instruction(String userName, Context context, BaseComm comm, String mac, String type, String name,
			BaseCommCallback callback, ResultReporter reporter) {
		this.deviceMac = mac;
		this.deviceType = type;
		this.callback = callback;
		this.reporter = reporter;
		// A BLE link frames by address and header A5; a classic Bluetooth link needs neither.
		protocol = comm instanceof BleComm ? new BleCommProtocol(comm, mac, HEADER, this) : new BtCommProtocol(comm, this);
	}

	public void init() {
		protocol.packageData(deviceMac, buildIdentifyRequest(HEADER));
	}

	public void getBattery() {
		protocol.packageData(deviceMac, new byte[] { HEADER, 0x20 });
	}

	public void startMeasure() {
		protocol.packageData(deviceMac, new byte[] { HEADER, 0x21 });
	}

	public void getHistoryData() {
		// Drops chunks left from an earlier, unfinished sync.
		history = null;
		protocol.packageData(deviceMac, new byte[] { HEADER, 0x30 });
	}

	private void sendAck() {
		// The acknowledgement is the header byte alone.
		protocol.packageDataAsk(new byte[] { HEADER });
	}

	@Override
	public void haveNewData(int what, int arg, byte[] data) {
		try {
			switch (what) {
			case 251:
				// The answer uses the random bytes of this instance's last request.
				protocol.packageData(deviceMac, buildIdentifyResponse(data, deviceType, HEADER));
				break;
			case 253:
				callback.onConnectionStateChange(deviceMac, deviceType, iHealthDevicesManager.DEVICE_STATE_CONNECTED);
				break;
			case 254:
				Log.i("Po3Instruction", "identify failed");
				break;
			case 255:
				// Starts over with a new random, so the earlier challenge no longer matches.
				init();
				break;
			case 0x20:
				// The battery percent is read unsigned.
				report(PoProfile.ACTION_BATTERY_PO, new JSONObject().put(PoProfile.BATTERY_PO, data[0] & 0xFF));
				break;
			case 0x21:
				// measuring started; the samples follow
				break;
			case 0x22:
				// Each device-started frame is acknowledged before it is reported.
				sendAck();
				report(PoProfile.ACTION_LIVEDA_PO, sample(data, 0, data.length));
				break;
			case 0x23:
				sendAck();
				report(PoProfile.ACTION_RESULTDATA_PO, sample(data, 0, data.length));
				break;
			case 0x24:
				sendAck();
				report(PoProfile.ACTION_ERROR_PO, new JSONObject().put(PoProfile.ERROR_NUM_PO, data[0] & 0xFF));
				break;
			case 0x30:
				// A count of 0 is reported as no offline data. Otherwise the records arrive as
				// 0x31 chunks.
				if ((data[0] & 0xFF) == 0) {
					report(PoProfile.ACTION_NO_OFFLINEDATA_PO, new JSONObject());
				}
				break;
			case 0x31:
				sendAck();
				// The leading last-flag byte is dropped, so only records are collected.
				history = ByteBufferUtil.BufferMerger(history, ByteBufferUtil.bytesCutt(1, data.length - 1, data));
				// Records are parsed only once the last chunk (flag 0) has arrived.
				if (data[0] == 0) {
					JSONArray records = new JSONArray();
					// Only whole 11-byte records are read; trailing bytes are ignored.
					for (int i = 0; i + 11 <= history.length; i += 11) {
						// Five value bytes follow the six time bytes, so a history record has an
						// empty wave.
						JSONObject record = sample(history, i + 6, i + 11);
						record.put(PoProfile.MEASURE_DATE_PO, String.format("%d-%02d-%02d %02d:%02d:%02d",
								2000 + history[i], history[i + 1], history[i + 2], history[i + 3], history[i + 4], history[i + 5]));
						records.put(record);
					}
					// Cleared so the next sync starts empty.
					history = null;
					report(PoProfile.ACTION_OFFLINEDATA_PO, new JSONObject().put(PoProfile.OFFLINEDATA_PO, records));
				}
				break;
			default:
				Log.i("Po3Instruction", "unknown what: " + what);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** SpO2, pulse rate, PI, pulse strength and the wave samples in data[start..end). */
	private static JSONObject sample(byte[] data, int start, int end) throws JSONException {
		JSONArray wave = new JSONArray();
		// The wave starts after the five value bytes. Samples are big-endian pairs; an odd last
		// byte is dropped.
		for (int i = start + 5; i + 1 < end; i += 2) {
			wave.put(((data[i] & 0xFF) << 8) | (data[i + 1] & 0xFF));
		}
		return new JSONObject()
				.put(PoProfile.BLOOD_OXYGEN_PO, data[start] & 0xFF)
				.put(PoProfile.PULSE_RATE_PO, data[start + 1] & 0xFF)
				.put(PoProfile.PI_PO, (((data[start + 2] & 0xFF) << 8) | (data[start + 3] & 0xFF)) / 1000.0)
				.put(PoProfile.PULSE_STRENGTH_PO, data[start + 4] & 0xFF)
				.put(PoProfile.PULSE_WAVE_PO, wave);
	}

	private void report(String action, JSONObject json) {
		reporter.report(deviceMac, deviceType, action, json.toString());
	}

	@Override
	public void haveNewDataUuid(String uuid, byte[] data) {
	}
}
