package com.telberio.client.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;

public class CreateBloodPressureRequest extends BaseRequest<Object> {
    public CreateBloodPressureRequest(Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<Object>>() {
        }.getType());
    }

    @Expose
    public int heart_rate;
    @Expose
    public int systolic;
    @Expose
    public int diastolic;
    @Expose
    public String memo;
    @Expose
    public String token;
    @Expose
    public String test_type;
    @Expose
    public String test_time;
    @Expose
    public String test_device;
    /**
     * Both status fields are ints, so their defaults of zero are sent when the caller does not set
     * them.
     */
    @Expose
    public int rate_status;
    @Expose
    public int status;

    @Override
    public String getApiUrl() {
        return BaseApplication.baseUrl + "/api/patient/pressure/";
    }

    @Override
    public int getApiMethod() {
        return Request.Method.POST;
    }
}
