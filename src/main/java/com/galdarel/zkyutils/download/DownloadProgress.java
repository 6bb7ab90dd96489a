package com.galdarel.zkyutils.download;

/**
 * How much of a download has arrived; the total is -1 when the server gives no length.
 */
public class DownloadProgress {

    private final long total;
    private final long current;

    public DownloadProgress(long total, long current) {
        this.total = total;
        this.current = current;
    }

    public long getTotal() {
        return total;
    }

    public long getCurrent() {
        return current;
    }
}
