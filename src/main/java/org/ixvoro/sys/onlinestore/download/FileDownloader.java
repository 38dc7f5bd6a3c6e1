/*
 * Fetches one URL into a file on a new thread and reports back through a Handler bound to the main
 * looper. download runs save on the worker. save writes the body and posts each change of the
 * whole-number percent, then download posts a single onFinish with savePath or onDownloadFailure.
 * The listener field is read when each post runs, so a listener set after download starts still
 * hears the result, and a null listener drops it.
 */
package org.ixvoro.sys.onlinestore.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to a file on a worker thread. The listener hears the progress in percent and
 * then either onFinish with the file path or onDownloadFailure, all on the main thread; a failed
 * download leaves no file behind.
 */
public class FileDownloader {

    public interface DownloadListener {
        void onFinish(Object result);

        void onProgress(Integer... values);

        void onDownloadFailure();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(final String url, final String savePath) {
        new Thread(() -> {
            boolean ok = save(url, savePath);
            handler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onFinish(savePath);
                } else {
                    listener.onDownloadFailure();
                }
            });
        }, "FileDownloader").start();
    }

    private boolean save(String url, String savePath) {
        File target = new File(savePath);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any status but 200 counts as a failure, and a file already at savePath is deleted as
            // well.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                target.delete();
                return false;
            }
            // getContentLength is -1 when the server sends no length, and then no progress is
            // posted. The percent is computed in long: with a total of 20000 and reads of 8192
            // bytes, it goes 40, then 81, then 100 at 20000 bytes.
            long total = conn.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        final int percent = (int) (done * 100 / total);
                        // Posting only when the percent changes gives one post per percent step,
                        // not one per buffer.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            handler.post(() -> {
                                if (listener != null) {
                                    listener.onProgress(percent);
                                }
                            });
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed transfer removes the partial file, so a failed download leaves no file at
            // savePath.
            target.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
