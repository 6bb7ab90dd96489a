/*
 * Gson envelope for API replies: the JSON "code", "msg" and "data" fields map onto status, message
 * and a payload of type T.
 */
package com.telberio.common.http.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galdarel.zkyutils.http.IVolleyResponse;

/**
 * description 用于解析接口返回的数据
 */
public class BaseResponse<T> implements IVolleyResponse<T> {
    @SerializedName("code")
    @Expose
    private int status;

    @Expose
    private String msg;

    @SerializedName("data")
    @Expose
    private T value;

    @Override
    public T getResponseParams() {
        return value;
    }

    @Override
    public boolean noErrorMessage() {
        return status == 200;
    }

    @Override
    public String getError() {
        return msg ;
    }

    @Override
    public int getStatus() {
        return status;
    }
}
