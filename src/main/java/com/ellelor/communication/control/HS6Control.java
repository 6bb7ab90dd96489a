package com.ellelor.communication.control;

import com.ellelor.communication.cloud.tools.AppsDeviceParameters;
import com.example.smartlinklib.SmartLinkManipulator;

/**
 * Sets the Wi-Fi network of an HS6 scale: SmartLink sends the network to the scale's Wi-Fi
 * module, and Hs6WifiCallback reports the outcome as "hs6_setwifi" {"setWifiResult":true|false}.
 */
public class HS6Control {
	String mac;
	WifiNotify callback;

	/** Where the outcome of a Wi-Fi setup goes. */
	public interface WifiNotify {
		void setWifiNotify(String mac, String action, String json);
	}

	public HS6Control(String mac, WifiNotify callback) {
		this.mac = mac;
		this.callback = callback;
	}

	public void setWifi(String ssid, String password) {
		// Host and port come from AppsDeviceParameters.load; before it runs they are empty and 0.
		new SmartLinkManipulator(AppsDeviceParameters.udpSearchHost, AppsDeviceParameters.udpSearchPort)
				.startConnection(ssid, password, new Hs6WifiCallback(this));
	}
}
