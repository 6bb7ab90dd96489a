/*
 * Process-wide holder of a Context that starts web zip update checks and names the download and
 * unpack directories through CacheDirUtils.
 */
package com.telberio.common.webzip;

import android.content.Context;

import com.galdarel.zkyutils.utils.CacheDirUtils;

import java.lang.ref.WeakReference;

public class WebZipManager {
    private static WebZipManager instance;
    private final Context context;

    private WebZipManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the single instance on first use and keeps the Context passed then; later calls
     * ignore their argument.
     */
    public static WebZipManager getInstance(Context context){
        if (instance == null) {
            instance = new WebZipManager(context);
        }
        return instance;
    }

    /**
     * Only the personal info bundle is checked here; the callback is held weakly, so a caller that
     * is no longer referenced is skipped rather than kept alive.
     */
    public void checkUpdate(WebZipCallback callback){
        WeakReference<WebZipCallback> callbackWeakReference = new WeakReference<>(callback);
        new WebZipUpdater(context, WebZipType.PERSONAL_INFO, callbackWeakReference).detectUpdate();
    }

    public  String getZipCacheDir() {
        return CacheDirUtils.getStorageDir(context, "cachezip");
    }
    public  String getUnzipDir() {
        return CacheDirUtils.getStorageDir(context, "unzip");
    }
}
