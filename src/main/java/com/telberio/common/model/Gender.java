/*
 * Maps the single-letter gender codes "M" and "F" to enum constants, each with its icon drawable
 * id.
 */
package com.telberio.common.model;

import com.telberio.common.DrawableIds;

/**
 * description 性别
 */
public enum Gender {
    man {
        @Override
        public String getStringFlag() {
            return "M";
        }

        @Override
        public int getImageResourcesId() {
            return DrawableIds.ic_man;
        }
    },
    women {
        @Override
        public String getStringFlag() {
            return "F";
        }

        @Override
        public int getImageResourcesId() {
            return DrawableIds.ic_woman;
        }
    };

    public abstract String getStringFlag();

    public abstract int getImageResourcesId();

    /**
     * Matches the flag ignoring case, so "f" gives women; null or any unknown flag falls back to
     * man.
     */
    public static Gender getGenderByString(String flag) {
        Gender defaultValue = man;
        for (Gender gender : Gender.values()) {
            if (gender.getStringFlag().equalsIgnoreCase(flag)) {
                return gender;
            }
        }
        return defaultValue;
    }
}
