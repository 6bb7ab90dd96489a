package com.telberio.client;

import com.android.volley.Response;
import com.easemob.EMCallBack;
import com.telberio.client.chat.ChatHelper;
import com.telberio.common.prefs.PreferenceHelper;

/**
 * Handles a successful server logout by logging out of chat and clearing the saved login flag.
 */
class LogoutSuccessListener implements Response.Listener<Object> {
    final MyApplication application;
    final EMCallBack callback;

    LogoutSuccessListener(MyApplication application, EMCallBack callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
    	// Uses the static instance rather than the stored application to obtain the chat helper.
    	ChatHelper.getInstance(MyApplication.instance).logout(callback);

        // save user state
        PreferenceHelper.getInstance(application.getApplicationContext())
                .putBoolean("key_is_login", false);
    }
}
