package com.telberio.client.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.telberio.common.http.base.BaseRequest;
import com.telberio.common.http.base.BaseResponse;
import com.galdarel.zkyutils.BaseApplication;
import com.galdarel.zkyutils.utils.DensityUtils;

import green.dao.jiaping.Promotions;

import java.util.List;

public class GetPromotionsRequest extends BaseRequest<List<Promotions>>{



    /**
     * Built when the object is created, from the screen width in pixels and 180dp converted to
     * pixels; for example "1080x540" on a 3x density screen 1080 pixels wide.
     */
    public String image_size  = DensityUtils.getScreenWidth(BaseApplication.context)+"x"+DensityUtils.dpToPx(BaseApplication.context, 180.0F); //高度自定义

    public GetPromotionsRequest(Response.Listener<List<Promotions>> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener, new TypeToken<BaseResponse<List<Promotions>>>() {
        }.getType());
    }

    @Override
    public String getApiUrl() {
        // The image size asks the server for banners that fit the current screen.
        return BaseApplication.baseUrl + "/api/patient/promotions/?image_size="+image_size;
    }

    @Override
    public int getApiMethod() {
        return Request.Method.GET;
    }
}
