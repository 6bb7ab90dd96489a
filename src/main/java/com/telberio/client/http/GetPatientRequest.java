package com.telberio.client.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.telberio.client.model.PatientInfo;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;

/**
 * Token is sent only as a query parameter; it must be set before the request is queued.
 */
public class GetPatientRequest extends BaseRequest<PatientInfo> {
    public String token;
    public GetPatientRequest(Response.Listener<PatientInfo> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<PatientInfo>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        // A null token becomes the text "null" in the URL.
        return  BaseApplication.baseUrl +"/api/patient/info/?token=" +token;
    }

    @Override
    public int getApiMethod() {
        return Request.Method.GET;
    }
}
