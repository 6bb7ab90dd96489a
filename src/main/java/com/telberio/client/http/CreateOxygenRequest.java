package com.telberio.client.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.telberio.common.model.OxygenData;
import com.galdarel.zkyutils.BaseApplication;

/**
 * Posts one oxygen reading; the response body is parsed as OxygenData.
 */
public class CreateOxygenRequest extends BaseRequest<OxygenData> {
    @Expose
    public String test_time;
    @Expose
    public int bmp;
    @Expose
    public int spo2;
    /**
     * A double, unlike the int pulse and SpO2 values beside it.
     */
    @Expose
    public double pi;
    @Expose
    public String memo;
    @Expose
    public String token;

    public CreateOxygenRequest(Response.Listener<OxygenData> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<OxygenData>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        return BaseApplication.baseUrl + "/api/patient/oxygen/";
    }

    @Override
    public int getApiMethod() {
        return Request.Method.POST;
    }
}
