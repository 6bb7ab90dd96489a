package com.telberio.client.dao.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.galdarel.zkyutils.http.GsonRequest;
import com.google.gson.reflect.TypeToken;

import green.dao.jiaping.DaoMaster;
import green.dao.jiaping.DaoSession;
import green.dao.jiaping.GlucoseRange;
import green.dao.jiaping.TimePoint;
import green.dao.jiaping.upgrade.MyOpenHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePointHelperTest {

    @Test
    public void timePointKeepsItsRangesInTheDatabase() {
        DaoSession session = new DaoMaster(new MyOpenHelper(RuntimeEnvironment.getApplication(), "test.db", null)
                .getWritableDatabase()).newSession();
        // as the server sends them
        List<TimePoint> timePoints = GsonRequest.GSON.fromJson("[{\"time_id\":3,\"description\":\"After breakfast\","
                + "\"begin_time\":\"07:00\",\"end_time\":\"09:00\"},{\"time_id\":4,\"description\":\"Before lunch\"}]",
                new TypeToken<List<TimePoint>>() { }.getType());
        // A range with no min or max keeps null rather than 0. The two ranges for point 3 come
        // back low first, in the order they were inserted.
        List<GlucoseRange> ranges = GsonRequest.GSON.fromJson("[{\"time_point\":3,\"max_value\":4.4,\"level\":\"low\"},"
                + "{\"time_point\":4,\"min_value\":3.9,\"max_value\":6.1,\"level\":\"normal\"},"
                + "{\"time_point\":3,\"min_value\":4.4,\"level\":\"normal\"}]",
                new TypeToken<List<GlucoseRange>>() { }.getType());
        // The second time point has no begin or end time and no ranges, yet it is stored; see the
        // count of 2 below.
        TimePointHelper.insertTimePoints(session, timePoints);
        GlucoseRangeHelper.insertGlucoseRanges(session, ranges);

        // A new session on the same database has its own identity scope, so the reads below come
        // from the tables, not from objects the first session kept.
        DaoSession next = new DaoMaster(session.getDatabase()).newSession();
        TimePoint breakfast = TimePointHelper.findTimePointById(next, 3);
        assertEquals("After breakfast", breakfast.getDescription());
        assertEquals("07:00", breakfast.getBegin_time());
        List<GlucoseRange> breakfastRanges = breakfast.getGlucoseRanges();
        assertEquals(2, breakfastRanges.size());
        assertNull(breakfastRanges.get(0).getMin_value());
        assertEquals(4.4f, breakfastRanges.get(0).getMax_value(), 0);
        assertEquals("normal", breakfastRanges.get(1).getLevel());
        assertNull(breakfastRanges.get(1).getMax_value());
        assertEquals(2, TimePointHelper.loadAllTimePoints(next).size());

        TimePointHelper.deleteAllTimePoints(next);
        assertNull(TimePointHelper.findTimePointById(next, 3));
    }
}
