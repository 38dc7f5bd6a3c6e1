/*
 * Copies bytes into a target file either from an HTTP GET or from an app asset, reporting through
 * a DownloadCallback. Both loops read 4096-byte chunks, check isCancelled before writing each
 * chunk and call onError on cancellation. downloadFile invokes the callback on the calling thread.
 * copyAsset instead posts ProgressNotifier and CompletionNotifier to
 * TaskExecutors.MainThreadExecutor. Failures are printed and rethrown to the caller.
 */
package org.ixvoro.slideshow.slideload.download;

import android.content.Context;
import android.content.res.AssetManager;

import org.ixvoro.slideshow.homeflow.TaskExecutors;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    public void downloadFile(String url, String target, DownloadCallback callback) throws IOException {

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Only the connect phase is limited to 5000 ms; no read timeout is set.
        connection.setConnectTimeout(5000);
        connection.setRequestMethod("GET");
        // Requesting the identity encoding keeps the bytes read equal to the body length that
        // getContentLength reports.
        connection.setRequestProperty("Accept-Encoding", "identity"); // disable gzip
        connection.setDoInput(true);
        try {
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // HttpURLConnection returns -1 when the server sends no usable length, and that -1
                // is passed through as total in every progress call.
                int total = connection.getContentLength();
                InputStream inputStream = connection.getInputStream();
                FileOutputStream outStream = new FileOutputStream(target);

                byte buf[] = new byte[4096];
                int downloaded = 0, len;
                while ((len = inputStream.read(buf)) != -1) {
                    // Cancellation is checked only after a chunk has been read, so up to 4096 more
                    // bytes may have been received before onError and the break.
                    if (callback != null && callback.isCancelled()) {
                        callback.onError(new Exception("error"));
                        break;
                    }

                    outStream.write(buf, 0, len);
                    downloaded += len;

                    if (callback != null) {
                        callback.onProgress(downloaded, total);
                    }
                }
                // After a cancelled loop isCancelled is still true, so onComplete is skipped and
                // onError is the only outcome.
                if (callback != null && !callback.isCancelled()) {
                    callback.onComplete();
                }
                inputStream.close();
                outStream.close();
            } else {
                // Any status other than 200, including redirects, becomes a RuntimeException whose
                // message is the numeric code, and the catch below rethrows it to DownloadTask.
                RuntimeException e = new RuntimeException(String.valueOf(connection.getResponseCode()));
                throw e;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Copies a file from assets folder to specific path.
     *
     * @param context         Activity context.
     * @param source          path to file in assets folder.
     * @param target          target path in the file.
     * @param callback        download progress listener.
     * @throws IOException
     */
    public void copyAsset(Context context, String source, String target, DownloadCallback callback)
            throws IOException {

        try {
            AssetManager assetsManager;
            if (context != null) {
                assetsManager = context.getAssets();
            } else {
                RuntimeException e = new RuntimeException("context can not be null");
                throw e;
            }
            InputStream inputStream = assetsManager.open(source);
            // The available() value taken right after opening becomes the total for every progress
            // report of this copy.
            int available = inputStream.available();
            FileOutputStream outStream = new FileOutputStream(target);

            byte buf[] = new byte[4096];
            int downloaded = 0, len;
            while ((len = inputStream.read(buf)) != -1) {
                if (callback != null && callback.isCancelled()) {
                    callback.onError(new Exception("error"));
                    break;
                }
                outStream.write(buf, 0, len);
                downloaded += len;
                // Each chunk posts its own notifier carrying the running total. For example, a
                // 10000-byte asset gives reports of 4096, 8192 and 10000.
                ProgressNotifier notifier =
                    new ProgressNotifier(FileDownloader.this, callback, downloaded, available);
                TaskExecutors.MainThreadExecutor.getInstance().execute(notifier);
            }
            // Posted even after a cancel break; CompletionNotifier checks isCancelled when it runs
            // and then skips onComplete.
            CompletionNotifier completionNotifier = new CompletionNotifier(FileDownloader.this, callback);
            TaskExecutors.MainThreadExecutor.getInstance().execute(completionNotifier);

            inputStream.close();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public interface DownloadListener {

    }

    public static class DownloadCallback implements DownloadListener {
        public void onProgress(int bytesRead, int totalBytes) {
        }

        public void onError(Exception error) {
        }

        // subclasses are expected to override this
        public boolean isCancelled() {
            throw null;
        }

        public void onComplete() {
        }
    }
}
