/*
 * Requests a verification SMS for a mobile number with a POST and expects a String payload. The
 * mobile field is marked @Expose, so it is the field a Gson set up to honour that annotation would
 * write. userType chooses the endpoint.
 */
package com.telberio.common.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.telberio.common.model.UserType;
import com.galdarel.zkyutils.BaseApplication;

/**
 * 验证码发送
 */
public class SendSMSRequest extends BaseRequest<String> {

    public UserType userType;

    @Expose
    public String mobile;

    /**
     * 构造方法
     *
     * @param listener      响应监听者接口
     * @param errorListener 错误监听者接口
     */
    public SendSMSRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        //此处是一个基类反射技巧
        super(listener, errorListener, new TypeToken<BaseResponse<String>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        // The path comes from userType.getSendSMSUrl(), so a null userType throws
        // NullPointerException here.
        return BaseApplication.baseUrl + userType.getSendSMSUrl();
    }

    @Override
    public int getApiMethod() {
        return Request.Method.POST;
    }
}
