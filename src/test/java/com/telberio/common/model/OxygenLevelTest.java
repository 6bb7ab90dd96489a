package com.telberio.common.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OxygenLevelTest {

    @Test
    public void saturationBandsAndFlags() {
        // The boundaries are: 93 is low, 94 through 99 are normal, and 100 is high.
        assertEquals(OxygenLevel.low, OxygenLevel.getLevelByValue(93));
        assertEquals(OxygenLevel.normal, OxygenLevel.getLevelByValue(94));
        assertEquals(OxygenLevel.normal, OxygenLevel.getLevelByValue(99));
        assertEquals(OxygenLevel.high, OxygenLevel.getLevelByValue(100));
        // the server's status: 0 normal, 1 abnormal, anything else normal
        assertEquals(OxygenLevel.normal, OxygenLevel.getLevelByFlag(0));
        assertEquals(OxygenLevel.low, OxygenLevel.getLevelByFlag(1));
        assertEquals(OxygenLevel.normal, OxygenLevel.getLevelByFlag(-7));
    }
}
