package com.telberio.common.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.telberio.client.dao.helper.GlucoseRangeHelper;
import com.telberio.client.dao.helper.TimePointHelper;

import green.dao.jiaping.DaoMaster;
import green.dao.jiaping.DaoSession;
import green.dao.jiaping.GlucoseRange;
import green.dao.jiaping.TimePoint;
import green.dao.jiaping.upgrade.MyOpenHelper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlucoseLevelTest {

    @Test
    public void valueBandsOfATimePoint() {
        // The database is built fresh here, so the only ranges are the four inserted below.
        DaoSession session = new DaoMaster(new MyOpenHelper(RuntimeEnvironment.getApplication(), null, null)
                .getWritableDatabase()).newSession();
        TimePointHelper.insertTimePoints(session, Collections.singletonList(new TimePoint(null, 1, "Fasting", "05:00", "08:00")));
        // The first range has no lower bound, so any value under 3.9 is low. Each range's upper
        // end equals the next range's lower end.
        GlucoseRangeHelper.insertGlucoseRanges(session, Arrays.asList(
                new GlucoseRange(null, 1, null, 3.9f, "low"),
                new GlucoseRange(null, 1, 3.9f, 6.1f, "normal"),
                new GlucoseRange(null, 1, 6.1f, 7.0f, "normal_high"),
                new GlucoseRange(null, 1, 7.0f, 33.3f, "high")));
        TimePoint fasting = TimePointHelper.findTimePointById(session, 1);

        assertEquals(GlucoseLevel.LOW, GlucoseLevel.getGlucoseColorTypeByValue(1.1f, fasting));
        // both ends belong to a range; at a shared end the earlier range wins
        assertEquals(GlucoseLevel.LOW, GlucoseLevel.getGlucoseColorTypeByValue(3.9f, fasting));
        assertEquals(GlucoseLevel.NORMAL, GlucoseLevel.getGlucoseColorTypeByValue(4.0f, fasting));
        // 6.1 is shared by normal and normal_high, and the earlier range wins.
        assertEquals(GlucoseLevel.NORMAL, GlucoseLevel.getGlucoseColorTypeByValue(6.1f, fasting));
        assertEquals(GlucoseLevel.NORMAL_HIGH, GlucoseLevel.getGlucoseColorTypeByValue(6.2f, fasting));
        // 7.1 is past the shared end 7.0, so it falls only in high.
        assertEquals(GlucoseLevel.HIGH, GlucoseLevel.getGlucoseColorTypeByValue(7.1f, fasting));
        // outside every range, or with no time point, the value counts as normal
        assertEquals(GlucoseLevel.NORMAL, GlucoseLevel.getGlucoseColorTypeByValue(33.4f, fasting));
        assertEquals(GlucoseLevel.NORMAL, GlucoseLevel.getGlucoseColorTypeByValue(1.1f, null));
        // the server's level and colour names; unknown ones count as normal
        assertEquals(GlucoseLevel.LOW_NORMAL, GlucoseLevel.getGlucoseColorTypeByLevelString("LOW_NORMAL"));
        assertEquals(GlucoseLevel.NORMAL, GlucoseLevel.getGlucoseColorTypeByLevelString("unknown"));
        // Only red and yellow are special. Green and any unknown colour give NORMAL.
        assertEquals(GlucoseLevel.LOW, GlucoseLevel.getGlucoseColorTypeByColorString("red"));
        assertEquals(GlucoseLevel.LOW_NORMAL, GlucoseLevel.getGlucoseColorTypeByColorString("yellow"));
        assertEquals(GlucoseLevel.NORMAL, GlucoseLevel.getGlucoseColorTypeByColorString("green"));
        assertEquals(GlucoseLevel.NORMAL, GlucoseLevel.getGlucoseColorTypeByColorString("blue"));
    }
}
