/*
 * Describes a POST that reports device information: token, sys, sys_ver and app_ver are all
 * @Expose fields, and the URL carries no query string. The reply is typed as plain Object.
 */
package com.telberio.client.http;

import com.android.volley.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;

//上报版本号
public class ReportVersionRequest extends BaseRequest<Object> {

    public ReportVersionRequest(
            Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<Object>>() {
        }.getType());
    }

    @Expose
    public String token;

    /**
     * Defaults to "android", so callers need not set it and fill only token and the two version
     * strings.
     */
    @Expose
    public String sys = "android";

    @Expose
    public String sys_ver;

    @Expose
    public String app_ver;

    @Override
    public String getApiUrl() {
        return BaseApplication.baseUrl + "/api/patient/device-info/";
    }

    @Override
    public int getApiMethod() {
        return Method.POST;
    }
}
