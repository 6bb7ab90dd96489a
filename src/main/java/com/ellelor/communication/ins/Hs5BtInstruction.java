package com.ellelor.communication.ins;

import com.ellelor.communication.base.ble.BleComm;
import com.ellelor.communication.base.comm.BaseComm;
import com.ellelor.communication.base.comm.BaseCommCallback;
import com.ellelor.communication.base.comm.NewDataCallback;
import com.ellelor.communication.base.protocol.BaseCommProtocol;
import com.ellelor.communication.base.protocol.BleCommProtocol;
import com.ellelor.communication.base.protocol.BtCommProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the Wi-Fi network of an HS5 scale over Bluetooth (scale header A6). App to device:
 * A6 71, encryption type, SSID length, SSID, password. The scale answers 71 with 0 when it takes
 * the network, reported as "hs5_setwifi" {"setWifiResult":true|false}.
 */
public class Hs5BtInstruction implements NewDataCallback {
	private static final byte HEADER = (byte) 0xA6;
	private static final int SET_WIFI = 0x71;

	private final String mac;
	private final String type;
	private final ResultReporter reporter;
	private final BaseCommProtocol protocol;

	public Hs5BtInstruction(String mac, String type, BaseComm comm, BaseCommCallback callback, ResultReporter reporter) {
		this.mac = mac;
		this.type = type;
		this.reporter = reporter;
		// A BLE link frames by address and header; a classic Bluetooth link needs neither.
		protocol = comm instanceof BleComm ? new BleCommProtocol(comm, mac, HEADER, this) : new BtCommProtocol(comm, this);
	}

	public void setWifi(String ssid, int encType, String password) {
		// getBytes uses the platform charset, so the length byte counts encoded bytes, not
		// characters.
		byte[] name = ssid.getBytes();
		byte[] key = password.getBytes();
		// Only the SSID carries a length; the password runs to the end of the packet.
		byte[] data = new byte[4 + name.length + key.length];
		data[0] = HEADER;
		data[1] = SET_WIFI;
		data[2] = (byte) encType;
		// One byte keeps only the low 8 bits of the SSID length.
		data[3] = (byte) name.length;
		System.arraycopy(name, 0, data, 4, name.length);
		System.arraycopy(key, 0, data, 4 + name.length, key.length);
		protocol.packageData(mac, data);
	}

	@Override
	public void haveNewData(int what, int arg, byte[] data) {
		// An empty answer is ignored. Other answers are not reported.
		if (what == SET_WIFI && data.length > 0) {
			try {
				// A first byte of 0 means the scale took the network.
				reporter.report(mac, type, "hs5_setwifi", new JSONObject().put("setWifiResult", data[0] == 0).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void haveNewDataUuid(String uuid, byte[] data) {
	}
}
