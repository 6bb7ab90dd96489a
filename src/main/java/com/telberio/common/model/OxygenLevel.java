/*
 * Maps blood oxygen readings to a low, normal or high state, each with a flag, a description
 * string id and a colour id.
 */
package com.telberio.common.model;

import com.telberio.common.ColorRes;
import com.telberio.common.StringResIds;

/**
 * description 血氧状态描述
 */
public enum OxygenLevel {
    low{
        @Override
        public int getFlag() {
            return 1;
        }

        @Override
        public int getDescriptionResourcesId() {
            return StringResIds.abnormal;
        }

        @Override
        public int getColorResourcesId() {
            return ColorRes.legend_oxygen_low;
        }
    },
    normal {
        @Override
        public int getFlag() {
            return 0;
        }

        @Override
        public int getDescriptionResourcesId() {
            return StringResIds.normal;
        }

        @Override
        public int getColorResourcesId() {
            return ColorRes.legend_oxygen_normal;
        }
    },
    high{
        @Override
        public int getFlag() {
            return 1;
        }

        @Override
        public int getDescriptionResourcesId() {
            return StringResIds.abnormal;
        }

        @Override
        public int getColorResourcesId() {
            return ColorRes.legend_oxygen_high;
        }
    },
    ;

    /**
     * Flag 0 means normal and 1 abnormal; low and high share flag 1, so the flag alone cannot tell
     * them apart.
     */
    public abstract int getFlag();
    public abstract int getDescriptionResourcesId();
    public abstract int getColorResourcesId();

    /**
     * Normal is the inclusive band 94 to 99: e.g. 93 gives low and 100 gives high, and zero or
     * negative values also count as low.
     */
    public static OxygenLevel getLevelByValue(int value){
        if (value >= 94 && value <= 99){
            return OxygenLevel.normal;
        }else if (value < 94){
            return OxygenLevel.low;
        }else {
            return OxygenLevel.high;
        }
    }

    /**
     * Returns the first constant with that flag in declaration order, so flag 1 gives low and
     * never high; any flag other than 0 or 1 gives normal.
     */
    public static OxygenLevel getLevelByFlag(int flag){
        OxygenLevel defaultLevel = OxygenLevel.normal;
        for (OxygenLevel value : OxygenLevel.values()) {
            if (value.getFlag() == flag){
                return value;
            }
        }
        return defaultLevel;
    }
}
