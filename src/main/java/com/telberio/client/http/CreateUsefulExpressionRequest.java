package com.telberio.client.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.telberio.client.model.UsefulExpression;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;

/**
 * Adds one saved chat phrase; the server returns it as a UsefulExpression.
 */
public class CreateUsefulExpressionRequest extends BaseRequest<UsefulExpression> {
    @Expose
    public String text;
    @Expose
    public String token;

    public CreateUsefulExpressionRequest(Response.Listener<UsefulExpression> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<UsefulExpression>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        return BaseApplication.baseUrl + "/api/patient/chat/phrases/";
    }

    @Override
    public int getApiMethod() {
        return Request.Method.POST;
    }
}
