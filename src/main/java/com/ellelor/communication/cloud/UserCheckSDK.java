package com.ellelor.communication.cloud;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ellelor.communication.cloud.tools.AppsDeviceParameters;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud's licence check of a caller's client id for a user and an API.
 */
public class UserCheckSDK {
	/** The user may use the API. */
	public static final int USER_AUTHORIZED = 1;
	/** The cloud refused the client id for this user and API. */
	public static final int USER_REFUSED = 5;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service counts as no network.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Asks the first host of the list (or the default site) whether the client id may use the API
	 * for the user. When it may, the user's tokens and host are kept in the preferences
	 * userName + "userinfo", where the uploads take them from.
	 */
	public static int entry(Context context, String clientId, String clientSecret, String userName, String apiName,
			String hostList) throws Exception {
		String host = AppsDeviceParameters.webSite;
		// hostList must be a JSON array; anything else throws.
		JSONArray hosts = new JSONArray(hostList);
		// An empty list keeps the default site; only the first host is ever asked.
		if (hosts.length() > 0) {
			host = hosts.getJSONObject(0).getString("Host");
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("client_id", clientId);
		params.put("client_secret", clientSecret);
		params.put("un", userName);
		params.put("api", apiName);
		JSONObject reply = CommCloudCenter.post(host, "UserAuthorization", params);
		// Any other message, including a missing one, refuses without touching the preferences.
		if (!"100".equals(reply.optString("ResultMessage"))) {
			return USER_REFUSED;
		}
		// Missing tokens throw after acceptance, before anything is stored.
		JSONObject value = reply.getJSONObject("ReturnValue");
		// commit writes before returning, so a caller reading the preferences right after sees the
		// tokens.
		context.getSharedPreferences(userName + "userinfo", Context.MODE_PRIVATE).edit()
				.putString("email", userName)
				.putString("apiName", apiName)
				.putString("Host", host)
				.putString("accessToken", value.getString("AccessToken"))
				.putString("refreshToken", value.getString("RefreshToken"))
				.putString("client_id", clientId)
				.putString("client_secret", clientSecret)
				.commit();
		return USER_AUTHORIZED;
	}
}
