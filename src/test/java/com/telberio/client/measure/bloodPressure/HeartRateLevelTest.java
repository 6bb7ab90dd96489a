package com.telberio.client.measure.bloodPressure;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HeartRateLevelTest {

    @Test
    public void heartRateBands() {
        assertEquals(HeartRateLevel.abnormal, HeartRateLevel.getLevelByValue(39));
        assertEquals(HeartRateLevel.brady_cardie, HeartRateLevel.getLevelByValue(40));
        assertEquals(HeartRateLevel.brady_cardie, HeartRateLevel.getLevelByValue(59));
        assertEquals(HeartRateLevel.normal, HeartRateLevel.getLevelByValue(60));
        assertEquals(HeartRateLevel.normal, HeartRateLevel.getLevelByValue(100));
        assertEquals(HeartRateLevel.over_speed, HeartRateLevel.getLevelByValue(101));
        assertEquals(HeartRateLevel.over_speed, HeartRateLevel.getLevelByValue(160));
        assertEquals(HeartRateLevel.abnormal, HeartRateLevel.getLevelByValue(161));
    }
}
