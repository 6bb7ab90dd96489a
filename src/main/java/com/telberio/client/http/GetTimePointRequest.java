/*
 * Describes a GET call that asks the server for the glucose measurement time points at a fixed
 * path under the base URL. The constructor hands the superclass the listener pair and a Gson type
 * for the BaseResponse envelope around a List<TimePoint>.
 */
package com.telberio.client.http;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;

import green.dao.jiaping.TimePoint;

import java.util.List;

public class GetTimePointRequest extends BaseRequest<List<TimePoint>> {

    public GetTimePointRequest(Response.Listener<List<TimePoint>> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<List<TimePoint>>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        return BaseApplication.baseUrl + "/api/patient/glucose/time-point";
    }

    @Override
    public int getApiMethod() {
        return Method.GET;
    }
}
