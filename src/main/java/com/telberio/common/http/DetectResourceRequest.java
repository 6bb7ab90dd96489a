/*
 * Asks the server, with a GET, about a resource of a given type and expects a ZipResource back.
 * The caller sets urlSuffix and resource_type before the URL is built, so one class serves
 * whichever endpoint the suffix names.
 */
package com.telberio.common.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.telberio.common.model.ZipResource;
import com.galdarel.zkyutils.BaseApplication;

public class DetectResourceRequest extends BaseRequest<ZipResource> {

    public int resource_type;

    /**
     * Placed straight after baseUrl with no separator added, so it must carry its own leading
     * slash; a null suffix becomes the text null.
     */
    public String urlSuffix;

    public DetectResourceRequest(Response.Listener<ZipResource> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<ZipResource>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        // Example: suffix /api/res/ and type 2 give baseUrl + /api/res/?resource_type=2.
        return BaseApplication.baseUrl + urlSuffix + "?resource_type=" + resource_type;
    }

    @Override
    public int getApiMethod() {
        return Request.Method.GET;
    }
}
