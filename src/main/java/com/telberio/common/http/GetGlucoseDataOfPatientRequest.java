/*
 * Fetches one patient's glucose records for the doctor side. The patient id goes into the path,
 * and the token and the two time bounds go into the query of a GET. The reply is typed as a map
 * from string keys to GetGlucoseDataResponse groups, delivered to the listener.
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
 * 医生端获取下级血糖数据
 */
public class GetGlucoseDataOfPatientRequest extends BaseRequest<Map<String, GetGlucoseDataResponse>> {

    /**
     * Patient whose data is read. It is a String, put into the path unchanged, so an unset id
     * yields the segment null.
     */
    public String id;

    public String begin_time;

    public String end_time;

    public String token;

    public GetGlucoseDataOfPatientRequest(Response.Listener<Map<String, GetGlucoseDataResponse>>
                                            listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<Map<String, GetGlucoseDataResponse>>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        // Example: id 15 and token t give baseUrl +
        // /api/doctor/patients/15/glucose/grouped/?token=t&begin_time=...&end_time=....
        return BaseApplication.baseUrl + "/api/doctor/patients/" + id + "/glucose/grouped/?token=" + token + "&begin_time=" + begin_time + "&end_time=" + end_time;
    }

    @Override
    public int getApiMethod() {
        return Request.Method.GET;
    }

}
