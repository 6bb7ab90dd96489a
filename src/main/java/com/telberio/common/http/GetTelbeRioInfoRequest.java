package com.telberio.common.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.telberio.common.model.TelbeRioInfo;
import com.galdarel.zkyutils.BaseApplication;

/**
 * Fetches the TelbeRio info; no token or parameter is sent, only the fixed path.
 */
public class GetTelbeRioInfoRequest extends BaseRequest<TelbeRioInfo> {
    /**
     * 构造方法
     *
     * @param listener      响应监听者接口
     * @param errorListener 错误监听者接口
     */
    public GetTelbeRioInfoRequest(Response.Listener<TelbeRioInfo> listener, Response.ErrorListener errorListener) {
        // TypeToken subclass keeps BaseResponse<TelbeRioInfo> intact for Gson after erasure.
        super(listener, errorListener, new TypeToken<BaseResponse<TelbeRioInfo>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        return BaseApplication.baseUrl + "/api/patient/jia_ping_info/";
    }

    @Override
    public int getApiMethod() {
        return Request.Method.GET;
    }
}
