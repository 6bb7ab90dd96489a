package com.ellelor.communication.cloud.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellelor.communication.cloud.CommCloudCenter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Trades the user's refresh token for a new access token and keeps both.
 */
public class GetAccessToken extends Thread {
	private final GetNewApiName owner;
	private final String userId;

	public GetAccessToken(GetNewApiName owner, String userId) {
		this.owner = owner;
		this.userId = userId;
	}

	@Override
	public void run() {
		// Each user has a preferences file named by the user id followed by "userinfo".
		SharedPreferences preferences = owner.context.getSharedPreferences(userId + "userinfo", Context.MODE_PRIVATE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("client_id", preferences.getString("client_id", ""));
		params.put("client_secret", preferences.getString("client_secret", ""));
		params.put("refresh_token", preferences.getString("refreshToken", ""));
		params.put("un", userId);
		try {
			// The host stored for the user wins; otherwise the site from the manifest.
			JSONObject reply = CommCloudCenter.post(preferences.getString("Host", AppsDeviceParameters.webSite), "RefreshToken", params);
			// Only result "100" stores tokens; any other reply or an exception keeps the old ones.
			if ("100".equals(reply.optString("ResultMessage"))) {
				JSONObject value = reply.getJSONObject("ReturnValue");
				// Both tokens are replaced together; commit writes synchronously, on this worker
				// thread.
				preferences.edit().putString("accessToken", value.getString("AccessToken"))
						.putString("refreshToken", value.getString("RefreshToken")).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
