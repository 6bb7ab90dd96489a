package com.ellelor.communication.control;

import com.ellelor.audio.AudioDecoder;
import com.ellelor.audio.ToneSender;
import com.ellelor.audio.listener.BytesListener;
import com.ellelor.audio.listener.ControlCommandSender;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.ins.ResultReporter;
import com.ellelor.communication.manager.iHealthDevicesManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller for the BG1, a glucose meter on the phone's audio jack. Commands go out as tones
 * (ControlCommandSender), the meter's frames come in through the microphone (AudioDecoder).
 * The probe is command 01 with no payload; the meter answers with a reply of type 0. After the
 * one-byte command 31 the meter measures and sends frames of its own (hdr, 00, seq, what, data):
 * 51 strip in, 52 blood applied, 53 strip out, 54 result (mg/dL, BE16), 44 error (code).
 */
public class Bg1Control implements DeviceControl, BytesListener {
	public static final String TYPE_BG1 = "BG1";
	private static final byte PROBE = 0x01, START_MEASURE = 0x31;

	private final String mac;
	private final BaseCommCallback callback;
	private final ResultReporter reporter;
	private final AudioDecoder decoder;
	ControlCommandSender instruction;
	/** Set by cancel: a pending reconnect check does not probe. */
	volatile boolean connectCanceled;
	/** Set by the check threads: the meter answered a probe; a check is under way. */
	volatile boolean connected, checking;

	public Bg1Control(String mac, BaseCommCallback callback, ResultReporter reporter) {
		this.mac = mac;
		this.callback = callback;
		this.reporter = reporter;
		decoder = new AudioDecoder(2);
		instruction = new ControlCommandSender(decoder);
		// Decoded frames come to msgBytes.
		decoder.codec.addListener(this);
	}

	/** Probes the meter 2 s after it is plugged in. */
	@Override
	public void init() {
		// checking is set before the thread starts, so a reconnect meanwhile starts no second
		// check.
		checking = true;
		new ConnectCheckThread(this).start();
	}

	/** Probes again (the meter was plugged in anew), unless a check is under way or cancelled. */
	public void reconnect() {
		if (!checking) {
			checking = true;
			new ReconnectCheckThread(this).start();
		}
	}

	/** Whether the meter answers a probe; reported as the connection state. */
	boolean checkConnection() {
		// A null reply means no answer; any reply counts as connected.
		boolean answered = instruction.sendCommand(PROBE, new byte[0], 0) != null;
		callback.onConnectionStateChange(mac, TYPE_BG1, answered ? iHealthDevicesManager.DEVICE_STATE_CONNECTED
				: iHealthDevicesManager.DEVICE_STATE_DISCONNECTED);
		return answered;
	}

	/** Asks the meter to measure; what it measures comes in as its own frames (msgBytes). */
	public void startMeasure() {
		new SendCommandThread(this, START_MEASURE).start();
	}

	/** Stops the senders' retries and any pending reconnect check. */
	public void cancel() {
		connectCanceled = true;
		// running is a static flag of ToneSender, so clearing it affects every sender, not only
		// this meter's.
		ToneSender.running = false;
	}

	@Override
	public void disconnect() {
		cancel();
		decoder.stop();
		// Reported only if a probe had succeeded, so no second disconnect report follows
		// checkConnection's.
		if (connected) {
			connected = false;
			callback.onConnectionStateChange(mac, TYPE_BG1, iHealthDevicesManager.DEVICE_STATE_DISCONNECTED);
		}
	}

	/** The meter's own frames; replies to commands (their command in byte 1) are the sender's. */
	@Override
	public void msgBytes(byte[] data) {
		int sum = 0;
		// Bytes are added signed, from byte 1 on.
		for (int i = 1; i < data.length; i++) {
			sum += data[i];
		}
		// hdr: the folded sum of the other bytes, then the payload length, as the sender checks
		if (data.length < 4 || data[1] != 0 || (data[0] & 0xF) + 3 != data.length
				|| ((sum >> 4 & 0xF) + (sum & 0xF) & 0xF) != (data[0] >> 4 & 0xF)) {
			return;
		}
		try {
			JSONObject json = new JSONObject();
			String action;
			if (data[3] == 0x51) {
				action = "action_strip_in";
			} else if (data[3] == 0x52) {
				action = "action_get_blood";
			} else if (data[3] == 0x53) {
				action = "action_strip_out";
			} else if (data[3] == 0x54 && data.length == 6) {
				action = "action_value_bg";
				// Unsigned big-endian: 00 7B gives 123.
				json.put("value_bg", (data[4] & 0xFF) << 8 | data[5] & 0xFF);
			} else if (data[3] == 0x44 && data.length == 5) {
				action = "action_error_bg";
				// The code goes out as a string of its unsigned value, unlike value_bg's number.
				json.put("error_num", "" + (data[4] & 0xFF));
			} else {
				// Frames of any other kind are dropped without a report.
				return;
			}
			reporter.report(mac, TYPE_BG1, action, json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
