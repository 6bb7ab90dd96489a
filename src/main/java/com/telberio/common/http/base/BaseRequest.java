/*
 * Abstract base for Gson-parsed Volley requests that fills in the IVolleyRequest contract from the
 * global application context and adds an Accept-Language header. Subclasses supply the listener,
 * error listener and target Type; the network check, the context and the header all read
 * BaseApplication.context, so that must be set before any request is built or sent.
 */
package com.telberio.common.http.base;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.galdarel.zkyutils.BaseApplication;
import com.galdarel.zkyutils.http.GsonRequest;
import com.galdarel.zkyutils.http.IVolleyRequest;
import com.galdarel.zkyutils.utils.DensityUtils;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * description 基本请求，自动添加accept-Language
 */
public abstract class BaseRequest<T> extends GsonRequest<T> implements IVolleyRequest {

    public BaseRequest(Response.Listener<T> listener, Response.ErrorListener errorListener, Type type) {
        super(listener, errorListener, type);
    }

    @Override
    public boolean isConnectNetwork() {
        return DensityUtils.isNetworkConnected(BaseApplication.context);
    }

    @Override
    public IVolleyRequest getVolleyRequest() {
        return this;
    }

    @Override
    public Context getContext() {
        return BaseApplication.context;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String , String> headerMap = super.getHeaders();
        // The language comes from the current configuration locale, e.g. a device set to German
        // sends "de"; the map returned by super is changed in place and handed back.
        headerMap.put("Accept-Language", getContext().getResources().getConfiguration().locale.getLanguage());
        return headerMap;
    }
}
