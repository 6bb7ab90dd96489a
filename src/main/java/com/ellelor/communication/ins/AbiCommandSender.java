package com.ellelor.communication.ins;

import android.content.Context;
import android.util.Log;

import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.base.comm.NewDataCallback;
import com.ellelor.communication.base.protocol.BaseCommProtocol;
import com.ellelor.communication.control.BpProfile;
import com.ellelor.communication.manager.iHealthDevicesManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ABI (ankle-brachial index) device instruction set, header A1, type "ABI"; it reports under the
 * serial code it is given (the device's address). App to device: the identify handshake,
 * A1 20 battery, A1 21 start measuring, A1 22 stop measuring. Device to app (what, payload):
 * 20 battery percent; 21 measuring started; 22 measuring stopped; 30 cuff pressure (BE16 mmHg);
 * 31 result: systolic, diastolic, pulse; 32 error code. Reported with the BpProfile actions.
 */
public class AbiCommandSender extends IdentifyInstruction implements NewDataCallback {
	private static final byte HEADER = (byte) 0xA1;
	private static final String TYPE = iHealthDevicesManager.TYPE_ABI;

	private final BaseCommProtocol protocol;
	private final String mac;
	private final ResultReporter reporter;
	private final BaseCommCallback callback;

	public AbiCommandSender(Context context, BaseCommProtocol protocol, String clientId, String clientSecret, String sc,
			ResultReporter reporter, BaseCommCallback callback) {
		this.protocol = protocol;
		// The serial code is the address every command goes to and every report carries.
		this.mac = sc;
		this.reporter = reporter;
		this.callback = callback;
		// Registers this set with the protocol, whose frames come to haveNewData.
		protocol.setInsSet(this);
	}

	public void init() {
		protocol.packageData(mac, buildIdentifyRequest(HEADER));
	}

	public void getBattery() {
		protocol.packageData(mac, new byte[] { HEADER, 0x20 });
	}

	public void startMeasure() {
		protocol.packageData(mac, new byte[] { HEADER, 0x21 });
	}

	public void interruptMeasure() {
		protocol.packageData(mac, new byte[] { HEADER, 0x22 });
	}

	@Override
	public void haveNewData(int what, int arg, byte[] data) {
		try {
			switch (what) {
			case 251:
				// The handshake: 251 is answered with a response built from its data, 253 means
				// connected, 255 sends the identify request again.
				protocol.packageData(mac, buildIdentifyResponse(data, TYPE, HEADER));
				break;
			case 253:
				callback.onConnectionStateChange(mac, TYPE, iHealthDevicesManager.DEVICE_STATE_CONNECTED);
				break;
			case 255:
				init();
				break;
			case 0x20:
				// Unsigned: a byte 0x64 gives 100.
				report(BpProfile.ACTION_BATTERY_BP, new JSONObject().put(BpProfile.BATTERY_BP, data[0] & 0xFF));
				break;
			case 0x30:
				report(BpProfile.ACTION_ONLINE_PRESSURE_BP,
						new JSONObject().put(BpProfile.BLOOD_PRESSURE_BP, ((data[0] & 0xFF) << 8) | (data[1] & 0xFF)));
				break;
			case 0x31:
				// One unsigned byte each, so each value is at most 255.
				report(BpProfile.ACTION_ONLINE_RESULT_BP, new JSONObject()
						.put(BpProfile.HIGH_BLOOD_PRESSURE_BP, data[0] & 0xFF)
						.put(BpProfile.LOW_BLOOD_PRESSURE_BP, data[1] & 0xFF)
						.put(BpProfile.PULSE_BP, data[2] & 0xFF));
				break;
			case 0x32:
				report(BpProfile.ACTION_ERROR_BP, new JSONObject().put(BpProfile.ERROR_NUM_BP, data[0] & 0xFF));
				break;
			default:
				// Other codes are only logged.
				Log.i("AbiCommandSender", "what " + what);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void report(String action, JSONObject json) {
		reporter.report(mac, TYPE, action, json.toString());
	}

	@Override
	public void haveNewDataUuid(String uuid, byte[] data) {
	}
}
