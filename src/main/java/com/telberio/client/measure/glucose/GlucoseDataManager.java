/*
 * Process-wide cache of glucose time points and glucose ranges, reached through a lazily created
 * singleton. Each load method tries the in-memory list, then the local database, then a network
 * request, and reports the outcome to listeners held in the weak reference list it extends. A
 * server response replaces the database rows and the in-memory list before listeners are told,
 * while a failed request only reports an error. Time point lookups match the current clock time
 * against each point's daily window, and normal ranges come from a time point's own range list.
 */
package com.telberio.client.measure.glucose;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.telberio.client.MyApplication;
import com.telberio.client.dao.helper.GlucoseRangeHelper;
import com.telberio.client.dao.helper.TimePointHelper;
import com.telberio.client.http.GetGlucoseRangeRequest;
import com.telberio.client.http.GetTimePointRequest;
import com.telberio.client.model.UsefulExpression;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.DateTimeUtils;
import com.galdarel.zkyutils.utils.StringUtils;
import com.galdarel.zkyutils.weakref.WeakRefList;

import green.dao.jiaping.GlucoseRange;
import green.dao.jiaping.TimePoint;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class GlucoseDataManager extends WeakRefList<GlucoseDataListener> {
    /**
     * Assigned only in getInstance, so every caller shares the same lists.
     */
    private static GlucoseDataManager instance;
    /**
     * Public and replaced wholesale by database or server loads; getCurrentTimePoint iterates it
     * and fetchGlucoseRanges resets each entry's ranges.
     */
    public List<TimePoint> timePoints = new ArrayList<>();
    List<GlucoseRange> glucoseRanges = new ArrayList<>();
    private List<UsefulExpression> usefulExpressions = new ArrayList<>();

    private GlucoseDataManager() {

    }

    public List<UsefulExpression> getUsefulExpressions() {
        return usefulExpressions;
    }

    /**
     * A null argument becomes an empty list, so getUsefulExpressions never returns null.
     */
    public void setUsefulExpressions(List<UsefulExpression> usefulExpressions) {
        this.usefulExpressions = usefulExpressions == null ? new ArrayList<UsefulExpression>() : usefulExpressions;
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized GlucoseDataManager getInstance() {
        if (instance == null) {
            instance = new GlucoseDataManager();
        }
        return instance;
    }

    /**
     * Memory and database hits notify listeners before this method returns; only the server path
     * reports later, from the request callbacks. A null or empty list counts as a miss at each
     * level, so an empty table leads to a network request.
     */
    public void loadTimePoints() {
        //first try load from memory
        if (timePoints == null || timePoints.isEmpty()) {
            //then try load from database
            List<TimePoint> timePointsFromDb = loadTimePointsFromDb();
            if (timePointsFromDb != null && !timePointsFromDb.isEmpty()) {
                this.timePoints = timePointsFromDb;
                notifyTimePointsLoaded(timePointsFromDb);
            } else {
                //finally,fetch from server
                fetchTimePoints();
            }
        } else {
            notifyTimePointsLoaded(timePoints);
        }
    }

    private List<TimePoint> loadTimePointsFromDb() {
        return TimePointHelper.loadAllTimePoints(MyApplication.instance.getDaoSession());
    }

    /**
     * Runs regardless of cached data. On success the stored rows are deleted and replaced before
     * memory and listeners are updated; on failure only notifyTimePointsError runs, so the
     * previous list stays in place.
     */
    public void fetchTimePoints() {
        GetTimePointRequest request = new GetTimePointRequest(new Listener<List<TimePoint>>() {
            @Override
            public void onResponse(final List<TimePoint> timePoints) {
                TimePointHelper.deleteAllTimePoints(MyApplication.instance.getDaoSession());
                TimePointHelper.insertTimePoints(MyApplication.instance.getDaoSession(), timePoints);
                GlucoseDataManager.this.timePoints = timePoints;
                notifyTimePointsLoaded(timePoints);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                notifyTimePointsError();
            }
        });
        VolleyRequestSender.getInstance(MyApplication.context).send(request);
    }

    /**
     * Same memory, database, server order as loadTimePoints, applied to glucose ranges.
     */
    public void loadGlucoseRanges() {
        //first try load from memory
        if (glucoseRanges == null || glucoseRanges.isEmpty()) {
            //then try load from database
            List<GlucoseRange> glucoseRangeList = loadGlucoseRangesFromDb();
            if (glucoseRangeList != null && !glucoseRangeList.isEmpty()) {
                this.glucoseRanges = glucoseRangeList;
                notifyGlucoseRangesLoaded(glucoseRangeList);
            } else {
                //finally,fetch from server
                fetchGlucoseRanges();
            }
        } else {
            notifyGlucoseRangesLoaded(glucoseRanges);
        }
    }

    private List<GlucoseRange> loadGlucoseRangesFromDb() {
        return GlucoseRangeHelper.loadAllGlucoseRanges(MyApplication.instance.getDaoSession());
    }

    public void fetchGlucoseRanges() {
        GetGlucoseRangeRequest request = new GetGlucoseRangeRequest(new Listener<List<GlucoseRange>>() {
            //加载血糖正常范围
            @Override
            public void onResponse(final List<GlucoseRange> ranges) {
                //清空原来的数据，存放新获取到的数据
                GlucoseRangeHelper.deleteAllGlucoseRanges(MyApplication.instance.getDaoSession());
                // The database replacement finishes before the reset loop so that time points
                // re-reading their ranges find the new rows rather than an emptied table.
                GlucoseRangeHelper.insertGlucoseRanges(MyApplication.instance.getDaoSession(), ranges);

                // getNormalGlucoseRange reads the time points' ranges, which are read again from the database.
                for (TimePoint timePoint : timePoints) {
                    timePoint.resetGlucoseRanges();
                }
                glucoseRanges = ranges; //将新获取的数据原存放至数据管理器，以免重复获取
                notifyGlucoseRangesLoaded(glucoseRanges);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                notifyGlucoseRangesError();
            }
        });
        VolleyRequestSender.getInstance(MyApplication.context).send(request);
    }

    /**
     * Walks the listener references by index; an entry whose get() returns null is skipped and is
     * not removed by this loop.
     */
    private void notifyTimePointsLoaded(List<TimePoint> result) {
        for (int i = 0; i < items.size(); i++) {
            GlucoseDataListener listener = items.get(i).get();
            if (listener != null) {
                listener.onTimePointsLoaded(result);
            }
        }
    }

    final void notifyTimePointsError() {
        for (int i = 0; i < items.size(); i++) {
            GlucoseDataListener listener = items.get(i).get();
            if (listener != null) {
                listener.onTimePointsError();
            }
        }
    }

    final void notifyGlucoseRangesLoaded(List<GlucoseRange> result) {
        for (int i = 0; i < items.size(); i++) {
            GlucoseDataListener listener = items.get(i).get();
            if (listener != null) {
                listener.onGlucoseRangesLoaded(result);
            }
        }
    }

    final void notifyGlucoseRangesError() {
        for (int i = 0; i < items.size(); i++) {
            GlucoseDataListener listener = items.get(i).get();
            if (listener != null) {
                listener.onGlucoseRangesError();
            }
        }
    }

    /**
     * Returns the first time point whose begin and end times, placed on today's date, enclose the
     * current moment with both ends inclusive. Points missing either time are skipped; an empty
     * list or no match returns null, and a window whose begin is later than its end matches no
     * moment.
     */
    public TimePoint getCurrentTimePoint() {
        if (timePoints.isEmpty()) {
            return null;
        }
        DateTime now = DateTime.now();
        // The date part comes from now, so only each point's clock times take part in the
        // comparison.
        String todayStr = DateTimeUtils.formatDay(now);
        long todayTime = now.getMillis();
        for (TimePoint item : timePoints) {
            if (StringUtils.isEmpty(item.getBegin_time()) || StringUtils.isEmpty(item.getEnd_time())) {
                continue;
            }
            long beginTime = DateTimeUtils.parseDateTime(todayStr + " " + item.getBegin_time()).getTime();
            long endTime = DateTimeUtils.parseDateTime(todayStr + " " + item.getEnd_time()).getTime();

            if ((todayTime >= beginTime) && (todayTime <= endTime)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Reads the time point's own range list, not glucoseRanges, returning the first entry whose
     * level equals normal ignoring case, or null when none does.
     */
    public GlucoseRange getNormalGlucoseRange(TimePoint timePoint) {
        List<GlucoseRange> glucoseRanges = timePoint.getGlucoseRanges();
        if (!glucoseRanges.isEmpty()) {
            for (GlucoseRange range : glucoseRanges) {
                if (range.getLevel().equalsIgnoreCase("normal")) {
                    return range;
                }

            }
        }
        return null;
    }
}
