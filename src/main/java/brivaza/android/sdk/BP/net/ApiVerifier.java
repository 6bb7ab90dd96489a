package brivaza.android.sdk.BP.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * The cloud's check whether a client (id and secret) may use an API for a user.
 */
public class ApiVerifier {

	/**
	 * Returns the cloud's status: 1 to 4 allowed, 5 and 6 refused, 33 the user must consent
	 * first; 8 when the cloud cannot be asked.
	 */
	public int verify(Context context, String api, String clientId, String clientSecret, String userId) {
		try {
			JSONObject body = new JSONObject().put("api", api).put("client_id", clientId)
					.put("client_secret", clientSecret).put("user_id", userId);
			return CloudRequest.post(context, "/api/verify", body).getInt("status");
		} catch (Exception e) {
			// Every failure becomes 8 rather than an exception, whether there is no host, a
			// non-200 answer or a missing status.
			return 8;
		}
	}
}
