/*
 * Volley error listener for the logout request. It passes the failure to the optional chat
 * callback as error code 0 with the VolleyError message, and does nothing when the callback is
 * null.
 */
package com.telberio.client;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.EMCallBack;

class LogoutErrorListener implements Response.ErrorListener {
    final MyApplication application;
    final EMCallBack callback;

    LogoutErrorListener(MyApplication application, EMCallBack callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(0, error.getMessage());
        }
    }
}
