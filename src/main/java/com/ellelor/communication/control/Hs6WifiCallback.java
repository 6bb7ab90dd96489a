/*
 * Turns smart-link Wi-Fi setup outcomes into a JSON notification, reading the HS6 control's
 * callback and mac fields directly. A success sends setWifiResult true and a timeout sends false,
 * both under the hs6_setwifi type; onConnect does nothing.
 */
package com.ellelor.communication.control;

import com.example.smartlinklib.ModuleInfo;
import com.example.smartlinklib.SmartLinkManipulator;

import org.json.JSONException;
import org.json.JSONObject;

final class Hs6WifiCallback implements SmartLinkManipulator.ConnectCallBack {
	private HS6Control control;

	Hs6WifiCallback(HS6Control control) {
		this.control = control;
	}

	@Override
	public final void onConnect(ModuleInfo moduleInfo) {
	}

	@Override
	public final void onConnectOk() {
		JSONObject result = new JSONObject();

		try {
			result.put("setWifiResult", true);
		} catch (JSONException e) {
			// If put ever threw, the notify below would still run and send an empty JSON object.
			e.printStackTrace();
		}
		control.callback.setWifiNotify(control.mac, "hs6_setwifi", result.toString());

	}

	@Override
	public final void onConnectTimeOut() {
		JSONObject result = new JSONObject();

		try {
			result.put("setWifiResult", false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		control.callback.setWifiNotify(control.mac, "hs6_setwifi", result.toString());
	}
}
