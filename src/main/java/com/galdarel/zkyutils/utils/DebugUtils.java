package com.galdarel.zkyutils.utils;

/**
 * Starts on, so debug logs are written until enabled is set to false.
 */
public class DebugUtils {

    /**
     * Switches the debug logs of {@link LogUtils}; the application turns it off for release.
     */
    public static boolean enabled = true;
}
