/*
 * Two measuring modes, each printing as its lowercase name through an overridden toString.
 */
package com.telberio.client.model;

public enum MeasureType {
    AUTO {
        @Override
        public String toString() {
            return "auto";
        }
    },
    MANUAL {
        @Override
        public String toString() {
            return "manual";
        }
    }
}
