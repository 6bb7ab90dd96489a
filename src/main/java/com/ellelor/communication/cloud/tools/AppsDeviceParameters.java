package com.ellelor.communication.cloud.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Where the SDK finds its cloud and its Wi-Fi devices, from the meta-data of the app's manifest:
 * ELLELOR_WEBSITE (the cloud's default site) and ELLELOR_UDP_SEARCH ("host:port" the device
 * search is sent to).
 */
public class AppsDeviceParameters {
	public static String webSite = "";
	public static String udpSearchHost = "";
	public static int udpSearchPort;

	public static void load(Context context) {
		try {
			Bundle meta = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// An app without meta-data keeps the defaults: empty site and host, port 0.
			if (meta == null) {
				return;
			}
			webSite = meta.getString("ELLELOR_WEBSITE", webSite);
			String udp = meta.getString("ELLELOR_UDP_SEARCH");
			if (udp != null) {
				// The value must hold a colon and a numeric port after the last one: "host:5000"
				// gives port 5000.
				udpSearchHost = udp.substring(0, udp.lastIndexOf(':'));
				udpSearchPort = Integer.parseInt(udp.substring(udp.lastIndexOf(':') + 1));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
