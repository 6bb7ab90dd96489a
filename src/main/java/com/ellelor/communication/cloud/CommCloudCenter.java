package com.ellelor.communication.cloud;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellelor.communication.cloud.tools.AppsDeviceParameters;
import com.ellelor.communication.cloud.tools.HttpsPost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK's calls to its cloud: form posts to host + "/api/" + name, answered with JSON holding
 * "ResultMessage" ("100" = accepted) and "ReturnValue".
 */
public class CommCloudCenter {
	private final Context context;

	public CommCloudCenter(Context context) {
		this.context = context;
	}

	/** The text that asks the user to authorise the caller's client id, with the APIs it wants. */
	public ReturnDataCenter PrivacyandAuthorizationDownload(String clientId, String clientSecret) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("client_id", clientId);
		params.put("client_secret", clientSecret);
		JSONObject reply = post(AppsDeviceParameters.webSite, "PrivacyandAuthorization", params);
		ReturnDataCenter data = result(reply);
		// A reply without ReturnValue, Title, Content or ApiInfo throws here rather than returning
		// its result message.
		JSONObject value = reply.getJSONObject("ReturnValue");
		data.authorizationTitle = value.getString("Title");
		data.content = value.getString("Content");
		JSONArray apis = value.getJSONArray("ApiInfo");
		for (int i = 0; i < apis.length(); i++) {
			JSONObject api = apis.getJSONObject(i);
			data.apiInfo.add(new ApiData(api.getString("APIShowName"), api.getString("APIDescription")));
		}
		return data;
	}

	/** The cloud hosts serving this phone's country, as a JSON list of {"Country", "Host"}. */
	public String ServiceHostListByCountry_get() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// The default locale's country code, e.g. "US"; empty when the locale has none.
		params.put("country", Locale.getDefault().getCountry());
		return post(AppsDeviceParameters.webSite, "ServiceHostList", params).getJSONArray("ReturnValue").toString();
	}

	/** Sends stored rows (a JSON list) of a device to the signed-in user's host. */
	public ReturnDataCenter upload(String api, String uid, String token, String rows, String mac) throws Exception {
		SharedPreferences preferences = context.getSharedPreferences("brivaza.sdk.author", Context.MODE_PRIVATE);
		// Uploads go to the host kept under "Host" in brivaza.sdk.author; missing or empty means
		// the default site.
		String host = preferences.getString("Host", "");
		if ("".equals(host)) {
			host = AppsDeviceParameters.webSite;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("un", uid);
		params.put("access_token", token);
		params.put("mac", mac);
		params.put("data", rows);
		return result(post(host, api, params));
	}

	public static JSONObject post(String host, String api, Map<String, String> params) throws Exception {
		// E.g. api am_activity_upload posts to host + "/api/am_activity_upload"; a reply that
		// isn't a JSON object throws.
		return new JSONObject(new HttpsPost().requireClass(host + "/api/" + api, params, "UTF-8"));
	}

	private static ReturnDataCenter result(JSONObject reply) {
		ReturnDataCenter data = new ReturnDataCenter();
		// optString gives "" for a missing message, so such a reply never counts as accepted.
		data.resultMessage = reply.optString("ResultMessage");
		return data;
	}
}
