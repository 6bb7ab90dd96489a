/*
 * Describes a PATCH that edits one stored glucose record, with the reply typed as GlucoseData.
 * getApiUrl builds the URL from id and token, while value, memo, time_point, test_type,
 * test_device and test_time are the @Expose fields describing the reading.
 */
package com.telberio.client.http;

import com.android.volley.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.telberio.common.model.GlucoseData;
import com.galdarel.zkyutils.BaseApplication;

//修改血糖数据
public class UpdateGlucoseRequest extends BaseRequest<GlucoseData> {

    public UpdateGlucoseRequest(
            Response.Listener<GlucoseData> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<GlucoseData>>() {
        }.getType());
    }

    public long id;

    public String token;

    @Expose
    public float value;

    @Expose
    public String memo;

    /**
     * 血糖测量时间点
     */
    @Expose
    public long time_point;

    /**
     * 血糖测量方式
     */
    @Expose
    public String test_type;

    /**
     * 测量数据设备
     */

    @Expose
    public String test_device;

    /**
     * 测量时间
     */

    @Expose
    public String test_time;

    @Override
    public String getApiUrl() {
        // Example: id 7 gives baseUrl + "/api/patient/glucose/7/?token=" + token.
        return BaseApplication.baseUrl + "/api/patient/glucose/" + id + "/?token=" + token;
    }

    @Override
    public int getApiMethod() {
        return Method.PATCH;
    }
}
