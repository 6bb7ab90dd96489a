package com.telberio.client.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.telberio.client.model.DoctorInfo;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;

public class GetDoctorRequest extends BaseRequest<DoctorInfo> {
    public String token;
    public GetDoctorRequest(Response.Listener<DoctorInfo> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<DoctorInfo>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        // The token is appended as it stands; if it is null the URL carries the literal text
        // "null".
        return  BaseApplication.baseUrl +"/api/patient/doctor/info?token=" + token;
    }

    @Override
    public int getApiMethod() {
        return Request.Method.GET;
    }
}
