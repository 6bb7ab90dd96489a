/*
 * Downloads one URL into a file on an AsyncTask worker thread and reports byte counts to an
 * optional ProgressListener. doInBackground delegates to doDownload, which publishes a
 * DownloadProgress before the first read and after every chunk written. onProgressUpdate delegates
 * to reportProgress on the UI thread, which forwards the values to the listener. The result is
 * true when the bytes written match the server's content length, or when that length is unknown.
 */
package com.galdarel.zkyutils.download;

import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.internal.Util;
import com.galdarel.zkyutils.http.SSLSocketFactoryUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class DownloadTask extends AsyncTask<Void, DownloadProgress, Boolean> {

    private final String TAG = "DownLoaderTask";
    private URL url;
    private File file;
    private ProgressListener listener;

    public DownloadTask(String urlString, File file, ProgressListener listener) {
        this.listener = listener;
        // A malformed URL leaves url null, and doDownload then returns false without opening a
        // connection.
        try {
            this.url = new URL(urlString);
            this.file = file;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This constructor passes no listener, so progress is published but not reported anywhere.
     */
    public DownloadTask(String urlString, String filePath, String fileName) {
        this(urlString, new File(filePath, fileName), null);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return doDownload(params);
    }

    protected Boolean doDownload(Void... params) {
        // a malformed or missing URL string left url null: nothing to download
        if (url == null) {
            return false;
        }
        OutputStream os = null;
        InputStream is = null;
        try {
            URLConnection conn = url.openConnection();
            // The shared factory is applied only to https URLs, whose connections are
            // HttpsURLConnection, so the cast holds.
            if ("https".equals(url.getProtocol()) && SSLSocketFactoryUtils.getSslSocketFactory() != null) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(SSLSocketFactoryUtils.getSslSocketFactory());
            }

            // getContentLength gives -1 when the server sends no length.
            long total = conn.getContentLength();
            // An existing file of the same size is only logged; it is downloaded again
            if (file.exists() && total == file.length()) {
                Log.d(TAG, "file " + file.getName() + " already exits!!");
            }

            // Opening a FileOutputStream truncates any existing file, so a partial earlier
            // download is overwritten.
            os = new FileOutputStream(file);
            is = conn.getInputStream();
            byte[] b = new byte[10240];
            int len = 0;
            long current = 0;
            BufferedInputStream bis = new BufferedInputStream(is);
            BufferedOutputStream bos = new BufferedOutputStream(os);
            // The first update has current 0, so the listener sees the total before any data
            // arrives.
            publishProgress(new DownloadProgress(total, current));
            while ((len = bis.read(b)) != -1) {
                bos.write(b, 0, len);
                current += len;
                publishProgress(new DownloadProgress(total, current));
            }
            // finally closes only the raw streams, not the buffered wrapper, so without this flush
            // the last buffered bytes would never reach the file.
            bos.flush();

            // a server that gives no length (-1) is done when the stream ends
            return total < 0 || current == total;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Util.closeQuietly(os);
            Util.closeQuietly(is);
        }

        // Reached only after an IOException; the partly written file is left on disk.
        return false;
    }

    @Override
    protected void onProgressUpdate(DownloadProgress... values) {
        reportProgress(values);
    }

    protected void reportProgress(DownloadProgress... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            // Each publishProgress call passes exactly one DownloadProgress, so only the first
            // element is read. For example, with a total of 25000 bytes the listener sees 0/25000
            // first and then growing counts up to 25000/25000.
            listener.onProgress(values[0].getTotal(), values[0].getCurrent());
        }
    }
}
