package com.telberio.client.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;

import java.util.List;

/**
 * Deletes several saved phrases in one POST by sending their ids as a list.
 */
public class DeleteUsefulExpressionRequest extends BaseRequest<Object> {
    @Expose
    public List<Long> id;
    @Expose
    public String token;

    public DeleteUsefulExpressionRequest(Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<Object>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        return BaseApplication.baseUrl + "/api/patient/chat/phrases/bulk-delete";
    }

    @Override
    public int getApiMethod() {
        return Request.Method.POST;
    }
}
