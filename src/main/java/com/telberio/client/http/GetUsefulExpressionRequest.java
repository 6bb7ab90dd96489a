/*
 * Describes a GET call for the patient chat phrases, typed as a list of UsefulExpression inside
 * the BaseResponse envelope. The session token is not a field here; getApiUrl reads it from
 * preferences each time it builds the URL.
 */
package com.telberio.client.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.telberio.client.MyApplication;
import com.telberio.client.model.UsefulExpression;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.telberio.common.prefs.PreferenceHelper;
import com.galdarel.zkyutils.BaseApplication;

import java.util.List;

public class GetUsefulExpressionRequest extends BaseRequest<List<UsefulExpression>> {

    public GetUsefulExpressionRequest(
            Response.Listener<List<UsefulExpression>> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<List<UsefulExpression>>>() {}.getType());
    }


    @Override
    public String getApiUrl() {
        // Because "key_token" is read here and not in the constructor, a token saved after this
        // request was created is still the one sent.
        return BaseApplication.baseUrl + "/api/patient/chat/phrases/?token="
                + PreferenceHelper.getInstance(MyApplication.instance).getString("key_token", "");
    }

    @Override
    public int getApiMethod() {
        return Request.Method.GET;
    }

}
