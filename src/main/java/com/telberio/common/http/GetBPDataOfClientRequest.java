/*
 * Fetches the signed-in patient's own blood-pressure records for a time range. The token and the
 * two time bounds go into the query of a GET. The reply is typed as a map from string keys to
 * GetBPDataResponse groups, which the listener receives after the base class handles the wrapper.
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
 * 客户端获取血压数据
 */
public class GetBPDataOfClientRequest extends BaseRequest<Map<String, GetBPDataResponse>> {

    /**
     * Passed verbatim into the query; its format is whatever the server accepts, and no encoding
     * is applied.
     */
    public String begin_time;

    public String end_time;

    public String token;

    public GetBPDataOfClientRequest(Response.Listener<Map<String, GetBPDataResponse>>
                                            listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<Map<String, GetBPDataResponse>>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        // Example: token t, begin 2020-01-01 and end 2020-01-31 give
        // ...pressure/grouped/?token=t&begin_time=2020-01-01&end_time=2020-01-31.
        return BaseApplication.baseUrl + "/api/patient/pressure/grouped/?token=" + token + "&begin_time=" + begin_time + "&end_time=" + end_time;
    }

    @Override
    public int getApiMethod() {
        return Request.Method.GET;
    }

}
