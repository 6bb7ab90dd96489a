package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's page-session calls. There is no analytics service here, so
 * nothing is recorded or sent.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
