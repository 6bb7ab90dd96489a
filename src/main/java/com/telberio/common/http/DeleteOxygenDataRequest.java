/*
 * Deletes one blood-oxygen record on the server. The caller fills id and token, then the request
 * is sent; getApiUrl reads both fields at call time, so they must be set before that. The response
 * type BaseResponse<Object> is handed to the base class.
 */
package com.telberio.common.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;

public class DeleteOxygenDataRequest extends BaseRequest<Object> {

    /**
     * Record to delete. It goes into the path unchanged, and an unset value stays 0.
     */
    public long id;

    public String token;

    /**
     * 构造方法
     *
     * @param listener      响应监听者接口
     * @param errorListener 错误监听者接口
     */
    public DeleteOxygenDataRequest(Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<Object>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        // Example: with id 9 and token abc this gives baseUrl + /api/patient/oxygen/9/?token=abc.
        return BaseApplication.baseUrl + "/api/patient/oxygen/" + id + "/?token=" + token;
    }

    @Override
    public int getApiMethod() {
        return Request.Method.DELETE;
    }
}
