package brivaza.android.sdk.BP.auth;

import android.content.Context;

import java.util.ArrayList;

import brivaza.android.sdk.BP.net.CloudRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the consent text for a client from the cloud, and keeps the token the cloud hands out
 * with it for the consent call (ApiAuthorizer).
 */
public class AuthClient {
	private final Context context;

	public AuthClient(Context context) {
		this.context = context;
	}

	/**
	 * Throws if the cloud cannot be reached or any of accessToken, items, title, message, name or
	 * description is missing.
	 */
	public AuthResult requestAuthorization(String clientId, String clientSecret) throws Exception {
		JSONObject json = CloudRequest.post(context, "/api/authorization",
				new JSONObject().put("client_id", clientId).put("client_secret", clientSecret));
		// commit writes before returning, so the token stays stored even if parsing the items
		// afterwards fails.
		context.getSharedPreferences("brivaza.sdk.author", Context.MODE_PRIVATE).edit()
				.putString("accessToken", json.getString("accessToken")).commit();
		ArrayList<AuthItem> items = new ArrayList<AuthItem>();
		JSONArray list = json.getJSONArray("items");
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			items.add(new AuthItem(item.getString("name"), item.getString("description")));
		}
		return new AuthResult(json.getString("title"), json.getString("message"), items);
	}

	/**
	 * Returns the token stored by requestAuthorization, or an empty string if none has been
	 * stored.
	 */
	public String getSerialNumber() {
		return context.getSharedPreferences("brivaza.sdk.author", Context.MODE_PRIVATE).getString("accessToken", "");
	}
}
