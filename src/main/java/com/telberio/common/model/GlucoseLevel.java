/*
 * Classifies blood glucose readings into levels, each with a rank, a localized description, a
 * display colour and a colour name. A reading is tested against the GlucoseRange list of its
 * TimePoint; the first range whose bounds contain the value supplies a level string, which is
 * mapped back to a constant through toString(). Lookups by colour name or level string fall back
 * to NORMAL when nothing matches, so NORMAL is the result for missing or unknown data.
 */
package com.telberio.common.model;

import android.content.Context;

import com.telberio.common.ColorRes;
import com.telberio.common.StringResIds;

import green.dao.jiaping.GlucoseRange;
import green.dao.jiaping.TimePoint;

/**
 * description 血糖级别
 */
public enum GlucoseLevel {
    /**
     * NONE has rank 0, empty strings and colour 0; its toString() is the default "NONE", so a
     * level string "none" in any casing maps to it.
     */
    NONE {
        @Override
        public int getLevel() {
            return 0;
        }

        @Override
        public String getDescription(Context context) {
            return "";
        }

        @Override
        public int getColor(Context context) {
            return 0;
        }

        @Override
        public String getColorString() {
            return "";
        }
    },
    /**
     * LOW and HIGH share rank 3, the colour name red and the severe legend colour; they differ
     * only in description and level string.
     */
    LOW {

        @Override
        public String getDescription(Context context) {
            return context.getString(StringResIds.low);
        }

        @Override
        public int getColor(Context context) {
            return context.getResources().getColor(ColorRes.legend_glucose_severe);
        }

        @Override
        public int getLevel() {
            return 3;
        }

        // This lowercase string is what getGlucoseColorTypeByLevelString compares with the level
        // of a GlucoseRange.
        @Override
        public String toString() {
            return "low";
        }

        @Override
        public String getColorString() {
            return "red";
        }
    },
    /**
     * LOW_NORMAL and NORMAL_HIGH share rank 2, the colour name yellow and the mild legend colour.
     */
    LOW_NORMAL {
        @Override
        public int getLevel() {
            return 2;
        }

        @Override
        public String getDescription(Context context) {
            return context.getString(StringResIds.normal_low);
        }

        @Override
        public int getColor(Context context) {
            return context.getResources().getColor(ColorRes.legend_glucose_mild);
        }

        @Override
        public String toString() {
            return "low_normal";
        }

        @Override
        public String getColorString() {
            return "yellow";
        }
    },
    NORMAL_HIGH {
        @Override
        public int getLevel() {
            return 2;
        }

        @Override
        public String getDescription(Context context) {
            return context.getString(StringResIds.normal_high);
        }

        @Override
        public int getColor(Context context) {
            return context.getResources().getColor(ColorRes.legend_glucose_mild);
        }

        @Override
        public String toString() {
            return "normal_high";
        }

        @Override
        public String getColorString() {
            return "yellow";
        }
    },
    NORMAL {
        @Override
        public int getLevel() {
            return 1;
        }

        @Override
        public String getDescription(Context context) {
            return context.getString(StringResIds.normal_glucose);
        }

        @Override
        public int getColor(Context context) {
            return context.getResources().getColor(ColorRes.legend_glucose_normal);
        }

        @Override
        public String toString() {
            return "normal";
        }

        @Override
        public String getColorString() {
            return "green";
        }
    },
    HIGH {
        @Override
        public String getDescription(Context context) {
            return context.getString(StringResIds.high);
        }

        @Override
        public int getColor(Context context) {
            return context.getResources().getColor(ColorRes.legend_glucose_severe);
        }

        @Override
        public int getLevel() {
            return 3;
        }

        @Override
        public String toString() {
            return "high";
        }

        @Override
        public String getColorString() {
            return "red";
        }
    };

    /**
     * Several constants share a colour name, so a lookup by name returns the first in declaration
     * order: "yellow" gives LOW_NORMAL and "red" gives LOW.
     */
    public abstract String getColorString();

    /**
     * Rank is 0 for NONE, 1 for NORMAL, 2 for LOW_NORMAL and NORMAL_HIGH, and 3 for LOW and HIGH.
     */
    public abstract int getLevel();

    public abstract String getDescription(Context context);

    public abstract int getColor(Context context);

    /**
     * A null TimePoint gives NORMAL. Otherwise ranges are tried in list order and both bounds are
     * inclusive, so where ranges touch the earlier one wins: with ranges max 4 "low" then min 4
     * max 8 "normal", a value of 4 returns LOW and 5 returns NORMAL. A value outside every range
     * also returns NORMAL.
     */
    public static GlucoseLevel getGlucoseColorTypeByValue(float glucoseValue, TimePoint timePoint) {
        GlucoseLevel defaultValue = NORMAL;
        if (timePoint == null){
            return defaultValue;
        }
        for (GlucoseRange glucoseRange : timePoint.getGlucoseRanges()) {
            boolean atLeastMin = true;
            boolean atMostMax = true;
            // A null bound leaves its flag true, making that side open-ended; a range with both
            // bounds null matches any value.
            if (glucoseRange.getMin_value() != null){
                atLeastMin = (glucoseValue >= glucoseRange.getMin_value());
            }
            if (glucoseRange.getMax_value() != null) {
                atMostMax = (glucoseValue <= glucoseRange.getMax_value());
            }
            if (atLeastMin && atMostMax) {
                return getGlucoseColorTypeByLevelString(glucoseRange.getLevel());
            }
        }
        return defaultValue;
    }

    /**
     * Classifies and resolves the colour in one call; a null TimePoint yields NORMAL's colour.
     */
    public static int getColor(Context context, float value, TimePoint timePoint) {
       return getGlucoseColorTypeByValue(value, timePoint).getColor(context);
    }

    public static GlucoseLevel getGlucoseColorTypeByColorString(String colorType) {
        GlucoseLevel defaultValue = NORMAL;

        for (GlucoseLevel glucoseLevel : values()) {
            // Matching ignores case; an empty string matches NONE, whose colour name is empty,
            // while null or an unknown name gives NORMAL.
            if (glucoseLevel.getColorString().equalsIgnoreCase(colorType)) {
                return glucoseLevel;
            }
        }
        return defaultValue;
    }

    /**
     * Compares against toString(), so "HIGH" and "high" both give HIGH; null or an unknown string
     * gives NORMAL.
     */
    public static GlucoseLevel getGlucoseColorTypeByLevelString(String levelString){
        GlucoseLevel defaultValue = NORMAL;

        for (GlucoseLevel glucoseLevel : GlucoseLevel.values()) {
            if (glucoseLevel.toString().equalsIgnoreCase(levelString)) {
                return glucoseLevel;
            }
        }
        return defaultValue;
    }
}
