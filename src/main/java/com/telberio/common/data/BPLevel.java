/*
 * Grades blood pressure on a signed scale, with each constant carrying a rating, a colour resource
 * and a description string resource. getLevelByValue grades the systolic and diastolic values
 * separately against fixed thresholds and keeps whichever grade lies further from normal.
 * getLevelByRating maps a stored rating back to its constant. Ratings run from -1 for Low through
 * 0 for Normal to 3 for Severe.
 */
package com.telberio.common.data;

import com.telberio.common.ColorRes;
import com.telberio.common.StringResIds;

public enum BPLevel {

    /**
     * Rating -100 and resource ids of 0. The threshold methods never return it, so it arises only
     * through getLevelByRating(-100) or direct use.
     */
    NONE {

        @Override
        public int getRating() {
            return -100;
        }

        @Override
        public int getColorResourcesId() {
            return 0;
        }

        @Override
        public int getDescriptionResourcesId() {
            return 0;
        }
    },

    Severe {

        @Override
        public int getRating() {
            return 3;
        }

        @Override
        public int getColorResourcesId() {
            return ColorRes.legend_bp_severe;
        }

        @Override
        public int getDescriptionResourcesId() {
            return StringResIds.bp_des_severe;
        }
    },

    Moderate {

        @Override
        public int getRating() {
            return 2;
        }

        @Override
        public int getColorResourcesId() {
            return ColorRes.legend_bp_moderate;
        }

        @Override
        public int getDescriptionResourcesId() {
            return StringResIds.bp_des_moderate;
        }
    },

    Mild {

        @Override
        public int getRating() {
            return 1;
        }

        @Override
        public int getColorResourcesId() {
            return ColorRes.legend_bp_mild;
        }

        @Override
        public int getDescriptionResourcesId() {
            return StringResIds.bp_des_mild;
        }
    },

    Normal {

        @Override
        public int getRating() {
            return 0;
        }

        @Override
        public int getColorResourcesId() {
            return ColorRes.legend_bp_normal;
        }

        @Override
        public int getDescriptionResourcesId() {
            return StringResIds.bp_des_normal;
        }
    },

    Low {
        @Override
        public int getRating() {
            return -1;
        }

        @Override
        public int getColorResourcesId() {
            return ColorRes.legend_bp_low;
        }

        @Override
        public int getDescriptionResourcesId() {
            return StringResIds.bp_des_low;
        }
    };

    public abstract int getRating();

    public abstract int getColorResourcesId();

    public abstract int getDescriptionResourcesId();

    /**
     * Scans values() in declaration order and returns the first constant with a matching rating. A
     * rating with no match, such as 5, yields Normal rather than null. Example: 2 gives Moderate,
     * and -100 gives NONE.
     */
    public static BPLevel getLevelByRating(int rating) {

        BPLevel result = Normal;
        for (BPLevel item : BPLevel.values()) {
            if (item.getRating() == rating) {
                result = item;
                break;
            }
        }
        return result;
    }

    /**
     * Example: 150/95 grades Mild and Mild, giving Mild. For 85/100, the grades are Low (-1) and
     * Moderate (2), and Moderate wins by distance.
     */
    public static BPLevel getLevelByValue(int sbp, int dbp) {
        BPLevel levelBySbp = getSBPLevel(sbp);
        BPLevel levelByDbp = getDBPLevel(dbp);

        return getMaxBpLevel(levelBySbp, levelByDbp);
    }

    // The level furthest from normal wins; on equal distance the higher rating wins.
    public static BPLevel getMaxBpLevel(BPLevel sbpBPLevel,
            BPLevel dbpBPLevel) {
        BPLevel result = sbpBPLevel;
        if (Math.abs(sbpBPLevel.getRating()) > Math.abs(dbpBPLevel
                .getRating())) {
            result = sbpBPLevel;
        } else if (Math.abs(sbpBPLevel.getRating()) < Math
                .abs(dbpBPLevel.getRating())) {
            result = dbpBPLevel;
        } else {
            // Equal distance occurs for two identical levels, or for Low against Mild. In the
            // second case Mild (1) beats Low (-1) because the higher rating is kept.
            if (sbpBPLevel.getRating() >= dbpBPLevel.getRating()) {
                result = sbpBPLevel;
            } else {
                result = dbpBPLevel;
            }
        }

        return result;
    }

    /**
     * Systolic thresholds: under 90 is Low, 90 to 139 Normal, 140 to 159 Mild, 160 to 179
     * Moderate, and 180 or more Severe. The ranges are contiguous, so every int gets a level.
     */
    private static BPLevel getSBPLevel(int value) {
        BPLevel level = Low;

        if (value < 90) {
            level = Low;
        } else if (value >= 90 && value <= 139) {
            level = Normal;
        } else if (value >= 140 && value <= 159) {
            level = Mild;
        } else if (value >= 160 && value <= 179) {
            level = Moderate;
        } else {
            level = Severe;
        }
        return level;
    }

    /**
     * Diastolic thresholds: under 60 is Low, 60 to 89 Normal, 90 to 99 Mild, 100 to 109 Moderate,
     * and 110 or more Severe.
     */
    private static BPLevel getDBPLevel(int value) {
        BPLevel level = Low;
        if (value < 60) {
            level = Low;
        } else if (value >= 60 && value <= 89) {
            level = Normal;
        } else if (value >= 90 && value <= 99) {
            level = Mild;
        } else if (value >= 100 && value <= 109) {
            level = Moderate;
        } else {
            level = Severe;
        }
        return level;
    }
}
