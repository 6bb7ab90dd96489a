package brivaza.android.sdk.BP.auth;

import android.content.Context;

import brivaza.android.sdk.BP.net.CloudRequest;

import org.json.JSONObject;

/**
 * Tells the cloud that the user consented to the client's use of the API; returns the cloud's
 * status as ApiVerifier does.
 */
public class ApiAuthorizer {

	/**
	 * Throws on any network or JSON failure, where ApiVerifier answers 8 instead.
	 */
	public static int authorize(Context context, String clientId, String clientSecret, String userId, String api,
			String accessToken) throws Exception {
		JSONObject body = new JSONObject().put("client_id", clientId).put("client_secret", clientSecret)
				.put("user_id", userId).put("api", api).put("accessToken", accessToken);
		return CloudRequest.post(context, "/api/authorize", body).getInt("status");
	}
}
