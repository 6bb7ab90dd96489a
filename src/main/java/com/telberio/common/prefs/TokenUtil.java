/*
 * Reads the stored auth token from default preferences, returning an empty string when none is
 * saved.
 */
package com.telberio.common.prefs;

import android.content.Context;

public class TokenUtil {
    public static String getToken(Context context) {
        return PreferenceHelper.getInstance(context).getString("key_token", "");
    }
}
