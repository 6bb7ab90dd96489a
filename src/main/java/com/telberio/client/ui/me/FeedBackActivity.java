/*
 * Supplies the shared feedback screen with the patient user type and with the login token read
 * through the application context.
 */
package com.telberio.client.ui.me;

import com.telberio.common.FeedbackActivity;
import com.telberio.common.model.UserType;
import com.telberio.common.prefs.TokenUtil;

public class FeedBackActivity extends FeedbackActivity {

    @Override
    public UserType getUserType() {
        return UserType.PATIENT;
    }

    @Override
    public String getToken() {
        return TokenUtil.getToken(getApplicationContext());
    }
}
