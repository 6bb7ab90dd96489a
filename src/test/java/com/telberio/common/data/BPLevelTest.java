package com.telberio.common.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BPLevelTest {

    @Test
    public void eachReadingIsBandedAndTheWorseLevelWins() {
        // Only the systolic 89 is out of range, and that alone makes the level Low.
        assertEquals(BPLevel.Low, BPLevel.getLevelByValue(89, 70));
        assertEquals(BPLevel.Normal, BPLevel.getLevelByValue(90, 60));
        assertEquals(BPLevel.Normal, BPLevel.getLevelByValue(139, 89));
        assertEquals(BPLevel.Mild, BPLevel.getLevelByValue(140, 80));
        assertEquals(BPLevel.Mild, BPLevel.getLevelByValue(120, 99));
        assertEquals(BPLevel.Moderate, BPLevel.getLevelByValue(179, 100));
        assertEquals(BPLevel.Severe, BPLevel.getLevelByValue(180, 70));
        assertEquals(BPLevel.Severe, BPLevel.getLevelByValue(120, 110));
        // The systolic 150 alone would be Mild, but the diastolic 105 is Moderate, and the worse
        // level wins.
        assertEquals(BPLevel.Moderate, BPLevel.getLevelByValue(150, 105));
        // equal distance from normal: the higher rating wins
        assertEquals(BPLevel.Mild, BPLevel.getLevelByValue(85, 95));
    }

    @Test
    public void ratingsMapBackToLevels() {
        // Only the known ratings map to levels. Any other number, such as 42, gives Normal.
        assertEquals(BPLevel.Severe, BPLevel.getLevelByRating(3));
        assertEquals(BPLevel.Low, BPLevel.getLevelByRating(-1));
        assertEquals(BPLevel.Normal, BPLevel.getLevelByRating(42));
    }
}
