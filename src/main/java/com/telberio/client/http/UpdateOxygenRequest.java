/*
 * Describes a PATCH that edits one stored blood oxygen record, with the reply typed as OxygenData.
 * getApiUrl places id in the path and token in the query.
 */
package com.telberio.client.http;

import com.android.volley.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.telberio.common.model.OxygenData;
import com.galdarel.zkyutils.BaseApplication;

public class UpdateOxygenRequest extends BaseRequest<OxygenData> {

    public UpdateOxygenRequest(
            Response.Listener<OxygenData> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<OxygenData>>() {
        }.getType());
    }

    public long id;

    @Expose
    public String token;

    @Expose
    public int bmp;

    @Expose
    public int spo2;

    @Expose
    public double pi;

    @Expose
    public String memo;

    @Expose
    public String test_time;

    @Override
    public String getApiUrl() {
        return BaseApplication.baseUrl + "/api/patient/oxygen/" + id + "/?token=" + token;
    }

    @Override
    public int getApiMethod() {
        return Method.PATCH;
    }
}
