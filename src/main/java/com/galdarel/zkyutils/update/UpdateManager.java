/*
 * Offers an app update, downloads the new APK to a fixed cache file behind a progress dialog, then
 * opens the system package installer on it. showUpdateDialog stores the URL, and its positive
 * button calls startDownload, which reads that stored URL. Calling startDownload directly
 * therefore needs downloadUrl to be set beforehand. A forced update shows no "later" button and
 * blocks cancelling. The DownloadTask result decides whether installApk runs.
 */
package com.galdarel.zkyutils.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.galdarel.zkyutils.StringResources;
import com.galdarel.zkyutils.download.DownloadTask;
import com.galdarel.zkyutils.download.ProgressListener;
import com.galdarel.zkyutils.utils.CacheDirUtils;
import com.galdarel.zkyutils.utils.StringUtils;
import com.galdarel.zkyutils.utils.ToastUtils;

import java.io.File;

public class UpdateManager {

    Context context;
    String downloadUrl;
    String busyMessage;
    String downloadingMessage;
    Handler handler;

    public UpdateManager(Context context) {
        this.context = context;

        this.busyMessage = context.getString(StringResources.server_busy);
        this.downloadingMessage = context.getString(StringResources.is_downloading_new_version_to_the_client);
    }

    public void showUpdateDialog(boolean forcibly, String downloadUrl, String title, String message, String positiveText, String NegativeText) {
        // A null or empty URL only shows a toast; no dialog appears and the stored URL is
        // unchanged.
        if (downloadUrl != null && !StringUtils.isEmpty(downloadUrl)) {
            this.downloadUrl = downloadUrl;
        } else {
            ToastUtils.show(context, StringResources.down_url_null);
            return;
        }
        // Any null text argument falls back to a string resource.
        if (message == null) {
            message = context.getString(StringResources.whether_to_install_immediately);
        }
        if (title == null) {
            title = context.getString(StringResources.install_prompt);
        }
        if (positiveText == null) {
            positiveText = context.getString(StringResources.install_now);
        }
        if (NegativeText == null) {
            NegativeText = context.getString(StringResources.install_later);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startDownload();
            }
        });
        if (!forcibly) {
            builder.setNegativeButton(NegativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            // With no negative button and no cancel, dismissing by the back key is blocked, which
            // leaves only the install choice.
            builder.setCancelable(false);
        }
        builder.show();
    }

    public void startDownload() {
        final ProgressDialog dialog = new ProgressDialog(context);
        handler = new Handler();
        dialog.setMessage(downloadingMessage);
        dialog.show();
        // The dialog cannot be dismissed while downloading; handleResult re-enables cancel before
        // closing it.
        dialog.setCancelable(false);

        File dir = new File(CacheDirUtils.getStorageDir(context, "download"));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Every download uses the same temp.apk, and an older copy is deleted first.
        File f = new File(CacheDirUtils.getStorageDir(context, "download"), "temp.apk");
        if (f.exists()) {
            f.delete();
        }
        final String filePath = f.getAbsolutePath();
        DownloadTask task = new DownloadTask(downloadUrl, f, new ProgressListener() {
            @Override
            public void onProgress(long total, long current) {
                // This runs on the UI thread, so it can update the dialog; the message becomes the
                // downloading text plus "current / total" in formatted sizes.
                dialog.setMessage(downloadingMessage + "\n" + StringUtils.formatFileSize(current) + " / " + StringUtils.formatFileSize(total));
            }
        }) {

            @Override
            protected void onPostExecute(Boolean result) {
                handleResult(result);
            }

            protected void handleResult(Boolean result) {
                super.onPostExecute(result);
                dialog.setCancelable(true);
                dialog.cancel();
                // The install runs only for an uncancelled task whose download reported success.
                if(!isCancelled() && result) {
                    installApk(filePath);
                }
            }
        };
        task.execute();
    }

    public void installApk(String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // A file URI with the package-archive MIME type makes the system installer handle the
        // intent.
        i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        // NEW_TASK lets startActivity work when context is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
