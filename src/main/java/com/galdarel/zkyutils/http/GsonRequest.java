package com.galdarel.zkyutils.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.galdarel.zkyutils.BaseApplication;
import com.galdarel.zkyutils.StringResources;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * A request whose body is its own {@code @Expose} fields as JSON, and whose reply is an
 * {@link IVolleyResponse} of the given type: on success its params go to the listener, otherwise
 * its error message comes as a {@link VolleyError}. URL and method are read when the request is
 * sent, so fields set after construction count.
 */
public abstract class GsonRequest<T> extends Request<T> {

    public static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
            .setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private final Response.Listener<T> listener;
    private final Type type;
    private final Map<String, String> headers = new HashMap<String, String>();

    public GsonRequest(Response.Listener<T> listener, Response.ErrorListener errorListener, Type type) {
        super(Method.GET, null, errorListener);
        this.listener = listener;
        this.type = type;
    }

    public abstract String getApiUrl();

    public abstract int getApiMethod();

    @Override
    public String getUrl() {
        return getApiUrl();
    }

    @Override
    public int getMethod() {
        return getApiMethod();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return GSON.toJson(this).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AuthFailureError(e.getMessage());
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            IVolleyResponse<T> reply = GSON.fromJson(json, type);
            if (reply.noErrorMessage()) {
                return Response.success(reply.getResponseParams(), HttpHeaderParser.parseCacheHeaders(response));
            }
            return Response.error(new VolleyError(reply.getError()));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * A failure without a reply tells that the server can't be reached; one with a reply that
     * isn't understood tells that the server is busy.
     */
    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        int message = error.networkResponse == null ? StringResources.connect_server_fail : StringResources.server_busy;
        return new VolleyError(BaseApplication.context.getString(message), error);
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
