package com.telberio.client.measure.glucose;

import com.android.volley.Response;
import com.telberio.client.MyApplication;
import com.telberio.client.dao.helper.TimePointHelper;

import green.dao.jiaping.TimePoint;

import java.util.List;

class GlucoseDataManager$1 implements Response.Listener<List<TimePoint>> {

    final GlucoseDataManager cache;

    GlucoseDataManager$1(GlucoseDataManager cache) {
        this.cache = cache;
    }

    @Override
    public void onResponse(final List<TimePoint> result) {
        onTimePointsLoaded(result);
    }

    /**
     * Local rows are replaced before the cache, so the database and memory hold the same list when
     * listeners are told.
     */
    public void onTimePointsLoaded(final List<TimePoint> timePoints) {
        TimePointHelper.deleteAllTimePoints(MyApplication.instance.getDaoSession());
        TimePointHelper.insertTimePoints(MyApplication.instance.getDaoSession(), timePoints);
        cache.timePoints = timePoints;
        cache.notifyTimePointsLoaded(timePoints);
    }
}
