/*
 * Sends user feedback with a POST. The title, content, contact and token fields are marked
 * @Expose, so they are the ones a Gson set up to honour that annotation would write. userType
 * picks which endpoint receives the feedback, so patient and doctor sides can share this class.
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
 * 意见反馈
 */
public class FeedBackRequest extends BaseRequest<Object> {

    @Expose
    public String title;

    @Expose
    public String content;

    @Expose
    public String contact;

    @Expose
    public String token;

    public UserType userType;

    /**
     * 构造方法
     *
     * @param listener      响应监听者接口
     * @param errorListener 错误监听者接口
     */
    public FeedBackRequest(Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<Object>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        // The path comes from userType.getFeedBackUrl(), so a null userType throws
        // NullPointerException here.
        return BaseApplication.baseUrl + userType.getFeedBackUrl();
    }

    @Override
    public int getApiMethod() {
        return Request.Method.POST;
    }
}
