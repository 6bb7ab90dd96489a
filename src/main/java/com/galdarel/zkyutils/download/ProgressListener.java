/*
 * Callback for a download's total size and bytes received so far.
 */
package com.galdarel.zkyutils.download;

public interface ProgressListener {

    void onProgress(long total, long current);
}
