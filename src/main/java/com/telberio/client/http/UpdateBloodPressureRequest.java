/*
 * Describes a PATCH that edits one stored blood pressure record, with the reply typed as
 * BloodPressureData. getApiUrl places the record id in the path and the token in the query, while
 * the @Expose fields hold the measurement values.
 */
package com.telberio.client.http;

import com.android.volley.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.telberio.common.model.BloodPressureData;
import com.galdarel.zkyutils.BaseApplication;

public class UpdateBloodPressureRequest extends BaseRequest<BloodPressureData> {

    public UpdateBloodPressureRequest(
            Response.Listener<BloodPressureData> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<BloodPressureData>>() {
        }.getType());
    }

    public long id;

    public String token;

    @Expose
    public int systolic;

    @Expose
    public int diastolic;

    @Expose
    public int status;

    @Expose
    public String test_time;

    @Expose
    public int rate_status;

    @Expose
    public String memo;

    @Expose
    public String test_type;

    @Expose
    public int heart_rate;

    @Expose
    public String test_device;

    @Override
    public String getApiUrl() {
        // Example: id 42 and token "t" give baseUrl + "/api/patient/pressure/42/?token=t".
        return BaseApplication.baseUrl + "/api/patient/pressure/" + id + "/?token=" + token;
    }

    @Override
    public int getApiMethod() {
        return Method.PATCH;
    }
}
