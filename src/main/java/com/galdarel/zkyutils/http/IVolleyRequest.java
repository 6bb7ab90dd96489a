package com.galdarel.zkyutils.http;

import android.content.Context;

/**
 * A request that {@link VolleyRequestSender} can send.
 */
public interface IVolleyRequest {

	/**
	 * Whether the device is online; the request is not sent otherwise.
	 */
	boolean isConnectNetwork();

	/**
	 * The Volley request to queue.
	 */
	IVolleyRequest getVolleyRequest();

	Context getContext();
}
