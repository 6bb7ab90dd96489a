package com.telberio.client.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.GetOxygenDataResponse;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;

import java.util.Map;

/**
 * Token and range are plain fields placed in the query string, not the body; they must be set
 * before the request is sent.
 */
public class GetOxygenDataOfClientRequest extends BaseRequest<Map<String, GetOxygenDataResponse>> {
    public GetOxygenDataOfClientRequest(Response.Listener<Map<String, GetOxygenDataResponse>> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<Map<String, GetOxygenDataResponse>>>() {
        }.getType());
    }
    public String token;
    public String begin_time;
    public String end_time;

    @Override
    public String getApiUrl() {
        // Values are joined without URL encoding, so spaces or colons in the formatted times reach
        // the URL as they are.
        return BaseApplication.baseUrl + "/api/patient/oxygen/grouped/?token=" + token + "&begin_time=" + begin_time + "&end_time=" + end_time;
    }

    @Override
    public int getApiMethod() {
        return Request.Method.GET;
    }
}
