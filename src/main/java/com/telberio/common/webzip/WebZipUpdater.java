/*
 * Runs one update check for a web zip bundle: it asks the server for the bundle's current
 * resource, downloads the zip when the unpacked index page is missing or the stored MD5 is empty
 * or different, unpacks it, and only then stores the new MD5 and reports success. The steps chain
 * through callbacks: the Volley response starts a DownloadTask, whose completion starts an
 * UnzipTask, whose completion writes the MD5. The md5 field carries the server checksum across
 * these asynchronous steps, and the callback field is cleared after its first use so it fires at
 * most once.
 */
package com.telberio.common.webzip;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telberio.common.http.DetectResourceRequest;
import com.telberio.common.model.ZipResource;
import com.galdarel.zkyutils.download.DownloadTask;
import com.galdarel.zkyutils.http.VolleyRequestSender;
import com.galdarel.zkyutils.utils.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class WebZipUpdater {
    Context context;
    WeakReference<WebZipCallback> callback;
    /**
     * Stays null until a response triggers a download; the unzip step then saves it as the
     * installed checksum.
     */
    String md5;
    WebZipType webZipType;

    public WebZipUpdater(Context context, WebZipType webZipType, WeakReference<WebZipCallback> callback) {
        this.context = context;
        this.callback = callback;
        this.webZipType = webZipType;
    }

    /**
     * The local MD5 and index file are captured before the request is sent, so the comparison uses
     * the state at the time of the check.
     */
    public void detectUpdate() {
        final String localMd5 = webZipType.getMD5(context);
        final File indexFile = new File(webZipType.getIndexFilePath(context));

        DetectResourceRequest request = new DetectResourceRequest(new Response.Listener<ZipResource>() {
            @Override
            public void onResponse(ZipResource zipResource) {
                handleResource(zipResource);
            }

            public void handleResource(ZipResource zipResource) {
                // An empty resource URL means there is nothing to fetch; neither this case nor an
                // already current bundle calls the callback.
                if (TextUtils.isEmpty(zipResource.resource)) {
                    return;
                }
                // download again when the unpacked files are missing or the stored md5 differs
                if (!indexFile.exists() || StringUtils.isEmpty(localMd5) || !localMd5.equals(zipResource.md5sum)) {
                    // Kept in the field because the unzip callback needs it later to record what
                    // was installed.
                    md5 = zipResource.md5sum;
                    downloadZip(zipResource.resource);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The weak reference may already be cleared if the caller is gone; nulling the
                // field afterwards stops any second report.
                if (callback != null && callback.get() != null) {

                    callback.get().onError(error.getMessage());
                    callback = null;
                }
            }
        });
        // These two values select which bundle the server describes in its reply.
        request.resource_type = webZipType.getResourceType();
        request.urlSuffix     = webZipType.getInterfaceUrlSuffix();
        VolleyRequestSender.getInstance(context).send(request);
    }

    /**
     * Creates the cache directory first if needed; the zip is saved there under the type's zip
     * name.
     */
    final void downloadZip(String zipUrl) {
        String savePath = WebZipManager.getInstance(context).getZipCacheDir();
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        DownloadTask downloadTask = new DownloadTask(zipUrl, savePath, webZipType.getZipName()) {
            @Override
            protected void onPostExecute(Boolean result) {
                onDownloadFinished(result);
            }

            protected void onDownloadFinished(Boolean result) {
                super.onPostExecute(result);
                // A cancelled or failed download stops here, leaving the stored MD5 unchanged and
                // calling no callback.
                if (isCancelled() || !result) {
                    return;
                }
                unzipZip();
            }
        };

        downloadTask.execute();
    }

    /**
     * Unpacks the downloaded zip for this type into the shared unzip directory returned by
     * WebZipManager.
     */
    public void unzipZip() {
        String toPath = WebZipManager.getInstance(context).getUnzipDir();
        UnzipTask unzipTask = new UnzipTask(webZipType.getZipPath(context), toPath, true) {
            @Override
            protected void onPostExecute(Long size) {
                onUnzipFinished(size);
            }

            @Override
            protected void onUnzipFinished(Long size) {
                super.onUnzipFinished(size);
                // a zip that could not be unpacked keeps the old md5, so the next check fetches it again
                if (size < 0) {
                    return;
                }
                // Written only after a successful unpack, so an interrupted update is retried on
                // the next check.
                webZipType.setMD5(context, md5);
                if (callback != null && callback.get() != null) {
                    callback.get().onSuccess(md5);
                    callback = null;
                }
            }
        };

        unzipTask.execute();
    }
}
