/*
 * Describes a DELETE on the same login path that LoginRequest posts to, with the token passed only
 * in the query string and the reply typed as plain Object.
 */
package com.telberio.client.http;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;

public class LogoutRequest extends BaseRequest<Object> {

    public LogoutRequest(
            Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<Object>>() {
        }.getType());
    }

    /**
     * Must be set before getApiUrl runs; a null token is concatenated as the text null.
     */
    public String token;

    @Override
    public String getApiUrl() {
        return BaseApplication.baseUrl + "/api/patient/login/?token=" + token;
    }

    @Override
    public int getApiMethod() {
        return Method.DELETE;
    }
}
