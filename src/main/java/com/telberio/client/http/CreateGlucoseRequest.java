package com.telberio.client.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;

/**
 * Posts one glucose reading and expects the created record back as CreateGlucoseResponse.
 */
public class CreateGlucoseRequest extends BaseRequest<CreateGlucoseResponse> {
    @Expose
    public String token;
    @Expose
    public String test_type;
    @Expose
    public String test_device;
    @Expose
    public String test_time;
    /**
     * Sent as a long here, while the response reads it back as an int.
     */
    @Expose
    public long time_point;
    @Expose
    public float value;
    @Expose
    public String memo;

    public CreateGlucoseRequest(Response.Listener<CreateGlucoseResponse> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<CreateGlucoseResponse>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        return BaseApplication.baseUrl + "/api/patient/glucose/";
    }

    @Override
    public int getApiMethod() {
        return Request.Method.POST;
    }
}
