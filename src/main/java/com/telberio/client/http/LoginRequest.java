/*
 * Describes the login POST: the caller fills mobile and code, the two @Expose fields, before the
 * request runs. The reply is typed as a LoginResponse wrapped in BaseResponse, the type that
 * carries the token, so no token is needed to build this call.
 */
package com.telberio.client.http;

import com.android.volley.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;

public class LoginRequest extends BaseRequest<LoginResponse> {

    public LoginRequest(
            Response.Listener<LoginResponse> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<LoginResponse>>() {
        }.getType());
    }

    @Expose
    public String mobile;

    @Expose
    public String code;
    @Override
    public String getApiUrl() {
        return BaseApplication.baseUrl + "/api/patient/login/";
    }

    @Override
    public int getApiMethod() {
        return Method.POST;
    }
}
