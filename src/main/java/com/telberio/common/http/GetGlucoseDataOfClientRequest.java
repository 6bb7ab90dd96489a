/*
 * Fetches the signed-in patient's own glucose records for a time range. The token and the two time
 * bounds go into the query of a GET. The reply is typed as a map from string keys to
 * GetGlucoseDataResponse groups, which reaches the listener after the base class unwraps
 * BaseResponse.
 */
package com.telberio.common.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;

import java.util.Map;

/**
 * 客户端获取血糖数据
 */
public class GetGlucoseDataOfClientRequest extends BaseRequest<Map<String, GetGlucoseDataResponse>> {

    /**
     * Passed verbatim into the query, with no formatting or encoding; an unset value appears as
     * the text null.
     */
    public String begin_time;

    public String end_time;

    public String token;

    public GetGlucoseDataOfClientRequest(Response.Listener<Map<String, GetGlucoseDataResponse>>
                                            listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<Map<String, GetGlucoseDataResponse>>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        // Example: token t, begin 2020-01-01 and end 2020-01-31 give
        // ...glucose/grouped/?token=t&begin_time=2020-01-01&end_time=2020-01-31.
        return BaseApplication.baseUrl + "/api/patient/glucose/grouped/?token=" + token + "&begin_time=" + begin_time + "&end_time=" + end_time;
    }

    @Override
    public int getApiMethod() {
        return Request.Method.GET;
    }

}
