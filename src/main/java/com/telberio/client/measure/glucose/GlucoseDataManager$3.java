package com.telberio.client.measure.glucose;

import com.android.volley.Response;
import com.telberio.client.MyApplication;
import com.telberio.client.dao.helper.GlucoseRangeHelper;

import green.dao.jiaping.GlucoseRange;

import java.util.List;

class GlucoseDataManager$3 implements Response.Listener<List<GlucoseRange>> {

    final GlucoseDataManager cache;

    GlucoseDataManager$3(GlucoseDataManager cache) {
        this.cache = cache;
    }

    @Override
    public void onResponse(final List<GlucoseRange> result) {
        onRangesLoaded(result);
    }


    //加载血糖正常范围
    public void onRangesLoaded(final List<GlucoseRange> ranges) {
        //清空原来的数据，存放新获取到的数据
        GlucoseRangeHelper.deleteAllGlucoseRanges(MyApplication.instance.getDaoSession());
        GlucoseRangeHelper.insertGlucoseRanges(MyApplication.instance.getDaoSession(), ranges);

        // getNormalGlucoseRange reads from this cache.
        cache.glucoseRanges = ranges; //将新获取的数据原存放至数据管理器，以免重复获取
        cache.notifyGlucoseRangesLoaded(cache.glucoseRanges);

    }
}
