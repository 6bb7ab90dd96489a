package com.ellelor.communication.manager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a device tells about itself on connect (model, firmware, hardware, maker).
 */
public class DeviceIdps {
	public String modelNumber = "";
	public String firmwareVersion = "";
	public String hardwareVersion = "";
	public String manufacturer = "";

	public String getAccessoryFirmwareVersion() {
		return firmwareVersion;
	}

	@Override
	public String toString() {
		try {
			// Key names are kept as they stand; changing their spelling changes the JSON the
			// callbacks receive.
			return new JSONObject().put("modeNumber", modelNumber).put("firmwareVersion", firmwareVersion)
					.put("hardwareVersion", hardwareVersion).put("manufaturer", manufacturer).toString();
		} catch (JSONException e) {
			// On a JSON failure the result is "", the same as for an unknown device in
			// getDevicesIDPS.
			return "";
		}
	}
}
