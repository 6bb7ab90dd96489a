package com.galdarel.zkyutils.utils;

import android.content.Context;

import java.io.File;

public class CacheDirUtils {

    /**
     * A folder of the app's cache, on external storage when there is one, so that other apps (the
     * package installer) can read what is downloaded there.
     */
    public static String getStorageDir(Context context, String name) {
        // Null when external storage is not available, so the internal cache is used instead.
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        // The path is returned whether or not the folder could be made.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
