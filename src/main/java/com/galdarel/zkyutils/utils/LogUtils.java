package com.galdarel.zkyutils.utils;

import android.util.Log;

public class LogUtils {

    /**
     * A debug log, written only while {@link DebugUtils#enabled} is on.
     */
    public static void log(String tag, String message) {
        // Read on every call, so changing enabled takes effect at once.
        if (DebugUtils.enabled) {
            Log.d(tag, message);
        }
    }
}
