package com.easemob.util;

import android.util.Log;

/**
 * Stand-in for the chat SDK's logger: writes to the Android log.
 */
public class EMLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
