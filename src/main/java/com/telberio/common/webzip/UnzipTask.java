package com.telberio.common.webzip;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded zip into a folder in the background; the result is the number of bytes
 * unpacked, or -1 when the zip can't be read.
 */
public class UnzipTask extends AsyncTask<Void, Void, Long> {
    private final File zipFile;
    private final File toDir;
    private final boolean overwrite;

    public UnzipTask(String zipPath, String toPath, boolean overwrite) {
        this.zipFile = new File(zipPath);
        this.toDir = new File(toPath);
        this.overwrite = overwrite;
    }

    @Override
    protected Long doInBackground(Void... params) {
        long size = 0;
        // Copies in 8 KB chunks.
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            // Directory entries are created even when overwrite is false.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(toDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else if (overwrite || !file.exists()) {
                    // A file's entry may come before its folder's entry, or have none, so the
                    // parents are made here.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        // A ZipInputStream read ends at the end of the current entry, so this
                        // copies one file.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            size += n;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Files written before the failure stay on disk; only the result says -1.
            return -1L;
        }
        return size;
    }

    @Override
    protected void onPostExecute(Long size) {
        // Runs on the main thread once doInBackground returns.
        onUnzipFinished(size);
    }

    /**
     * The zip is not needed once it is unpacked.
     */
    protected void onUnzipFinished(Long size) {
        // The zip is deleted even when unpacking failed (size -1). Overrides must call super to
        // keep this.
        zipFile.delete();
    }
}
