package com.telberio.client;

import com.telberio.common.prefs.PreferenceHelper;
import com.telberio.server.StandInServer;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Leaves the app as a finished sign-in leaves it (see LoginActivity): the stand-in server has issued a
 * token for the number, and the preferences hold token, mobile, expiry and the login flag. The guide
 * counts as seen.
 */
public final class SignedIn {
    private SignedIn() {
    }

    /** Signs the patient with this number in; returns the token. */
    public static String patient(String mobile) throws Exception {
        StandInServer server = StandInServer.start();
        // The code just issued is used at once, as a person would type it in.
        Map<String, String> login = server.accounts.login(mobile, server.accounts.issueCode(mobile));
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        // With this version code stored, the guide counts as seen.
        prefs.putInt("CUR_VERSION_CODE", 1);
        prefs.putString("key_token", login.get("token"));
        prefs.putString("KEY_MOBILE", mobile);
        prefs.putString("key_expire_time", login.get("expire_time"));
        prefs.putBoolean("key_is_login", true);
        return login.get("token");
    }
}
