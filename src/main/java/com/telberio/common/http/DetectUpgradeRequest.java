/*
 * Asks the server whether a newer app build exists and receives a DetectUpgradeResponse. The
 * caller sets version, platform and app_type as plain strings. getApiUrl puts all three into the
 * query of one GET, so each must be set before the URL is built.
 */
package com.telberio.common.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;

public class DetectUpgradeRequest extends BaseRequest<DetectUpgradeResponse> {

    public String version;

    public String platform;

    public String app_type;

    /**
     * 构造方法
     *
     * @param listener      响应监听者接口
     * @param errorListener 错误监听者接口
     */
    public DetectUpgradeRequest(Response.Listener<DetectUpgradeResponse> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<DetectUpgradeResponse>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        // Fields are joined as they are, with no encoding. Example: version 1.2, platform android
        // and app_type 1 give ...app_version/?version=1.2&platform=android&app_type=1. An unset
        // field appears as null.
        return BaseApplication.baseUrl + "/api/patient/app_version/?version=" + version + "&platform=" + platform + "&app_type=" + app_type;
    }

    @Override
    public int getApiMethod() {
        return Request.Method.GET;
    }
}
