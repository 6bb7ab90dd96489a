/*
 * Asks the server whether a newer app version exists, using a DetectUpgradeRequest filled with a
 * platform code and the subclass's app type and version, and sends it through Volley.
 * checkUpdateSilently only notifies the optional callback and ignores errors. checkUpdate also
 * drives the UI. Unless silent is set, it shows a loading dialog and dismisses it on any reply,
 * and it toasts "latest version" or the error message. Whenever an update exists, it fires the
 * callback and then shows the update dialog, whether silent is set or not. Subclasses supply
 * getAppType and getVersion.
 */
package com.telberio.common.upgrade;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.common.StringResIds;
import com.telberio.common.http.DetectUpgradeRequest;
import com.telberio.common.http.DetectUpgradeResponse;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.update.UpdateManager;
import com.galdarel.zkyutils.utils.ToastUtils;
import com.galdarel.zkyutils.widget.LoadingDialog;

public abstract class UpgradeChecker {
    /**
     * Used both as the owner of dialogs and as the source of strings and the application context.
     */
    Activity activity;
    /**
     * Read when each response arrives, not when the request is sent, so changing it mid-request
     * affects that reply.
     */
    boolean silent;
    /**
     * Optional. Both check paths test it for null before calling it.
     */
    UpgradeCallback callback;

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setCallback(UpgradeCallback callback) {
        this.callback = callback;
    }

    public UpgradeChecker(Activity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    public Context getContext() {
        return activity.getApplicationContext();
    }

    public void checkUpdateSilently() {
        DetectUpgradeRequest request = new DetectUpgradeRequest(
                new Response.Listener<DetectUpgradeResponse>() {
                    @Override
                    public void onResponse(DetectUpgradeResponse response) {
                        // A failed or absent reply leaves the callback uncalled, since the error
                        // listener below does nothing.
                        if (response.is_update && callback != null) {
                            callback.onUpdateRequired();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        request.platform = "1";
        request.app_type = getAppType();
        request.version = getVersion();
        VolleyRequestSender.getInstance(activity.getApplicationContext()).send(request);
    }

    public void checkUpdate() {
        if (!silent) {
            // The dialog shown here is dismissed in both listeners under the same silent test, so
            // they must stay in step.
            LoadingDialog.show(activity, activity.getString(StringResIds.is_loading));
        }
        DetectUpgradeRequest request = new DetectUpgradeRequest(
                new Response.Listener<DetectUpgradeResponse>() {
                    @Override
                    public void onResponse(DetectUpgradeResponse response) {
                        if (!silent) {
                            LoadingDialog.dismiss();
                        }
                        if (response.is_update) {
                            // The callback runs before the update dialog is shown, so it cannot
                            // suppress the dialog.
                            if (callback != null)
                                callback.onUpdateRequired();
                            // force_update is passed through to UpdateManager, which decides
                            // whether the user can decline.
                            new UpdateManager(activity).showUpdateDialog(response.force_update,
                                    response.update_url, response.update_title, response.update_info,
                                    activity.getString(StringResIds.upgrade_now), activity.getString(StringResIds.later_upgrade));
                        } else if (!silent) {
                            ToastUtils.show(activity.getApplicationContext(),
                                    activity.getString(StringResIds.the_current_is_the_latest_version));

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!silent) {
                            LoadingDialog.dismiss();
                            // Volley errors can have a null message, and that value is passed to
                            // the toast as it is.
                            ToastUtils.show(activity.getApplicationContext(), error.getMessage());
                        }
                    }
                });
        request.platform = "1";
        request.app_type = getAppType();
        request.version = getVersion();
        VolleyRequestSender.getInstance(activity.getApplicationContext()).send(request);
    }

    /**
     * 这里返回一个app的标识。
     */
    protected abstract String getAppType();

    /**
     * 这里返回app的版本号。
     */
    protected abstract String getVersion();
}
