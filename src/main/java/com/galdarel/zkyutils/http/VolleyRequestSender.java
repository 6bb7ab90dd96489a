package com.galdarel.zkyutils.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.galdarel.zkyutils.StringResources;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

/**
 * The app's one request queue. Its connections come from OkHttp, which sends every method
 * (PATCH too), over the pinned SSL socket factory once one is set.
 */
public class VolleyRequestSender {

    /**
     * Holds the application context, so no activity is kept alive by the singleton.
     */
    private static VolleyRequestSender instance;

    private final Context context;
    private SSLSocketFactory sslSocketFactory;
    private RequestQueue requestQueue;

    private VolleyRequestSender(Context context) {
        this.context = context;
    }

    public static synchronized VolleyRequestSender getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyRequestSender(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Only counts if called before the first request, because the queue is built once and reads
     * the factory then.
     */
    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // A client without a factory set uses OkHttp's default SSL handling.
            OkHttpClient client = new OkHttpClient();
            if (sslSocketFactory != null) {
                client.setSslSocketFactory(sslSocketFactory);
            }
            final OkUrlFactory factory = new OkUrlFactory(client);
            // Overriding createConnection makes every request use an OkHttp connection instead of
            // the platform one.
            requestQueue = Volley.newRequestQueue(context, new HurlStack() {
                @Override
                protected HttpURLConnection createConnection(URL url) {
                    return factory.open(url);
                }
            });
        }
        return requestQueue;
    }

    /**
     * Queues the request, or, when the device is offline, hands it the error at once.
     */
    public void send(IVolleyRequest request) {
        // getVolleyRequest must return a Volley Request, or this cast throws.
        Request<?> volleyRequest = (Request<?>) request.getVolleyRequest();
        if (!request.isConnectNetwork()) {
            // The request never reaches the queue. Its error listener runs at once on the caller's
            // thread.
            volleyRequest.deliverError(new VolleyError(context.getString(StringResources.not_connect_to_network)));
            return;
        }
        getRequestQueue().add(volleyRequest);
    }
}
