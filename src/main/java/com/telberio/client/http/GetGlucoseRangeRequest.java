package com.telberio.client.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;

import green.dao.jiaping.GlucoseRange;

import java.util.List;

/**
 * Fetches the glucose level table as a list; no token or other parameter is sent.
 */
public class GetGlucoseRangeRequest extends BaseRequest<List<GlucoseRange>> {
    public GetGlucoseRangeRequest(Response.Listener<List<GlucoseRange>> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<List<GlucoseRange>>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        return BaseApplication.baseUrl + "/api/patient/glucose/level-map";
    }

    @Override
    public int getApiMethod() {
        return Request.Method.GET;
    }
}
