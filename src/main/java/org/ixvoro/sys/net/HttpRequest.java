package org.ixvoro.sys.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET of a text resource on a worker thread.
 */
public class HttpRequest {

    /**
     * Outcome of a request, delivered on the worker thread: the response body, or the error.
     */
    public interface OnRequestListener {
        void onSuccess(String result);

        void onFailure(Exception e);
    }

    /**
     * Starts the request; a status other than 200 is a failure with the status in its message.
     */
    public static void get(String url, OnRequestListener listener) {
        // Starts a new thread per call. The listener runs on that thread, so UI work must be
        // posted to the main thread.
        new Thread(new RequestTask(url, listener), "HttpRequest").start();
    }

    static String read(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Each limit is 15 s: one for connecting, one for every wait on data.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // The error body is not read.
                throw new Exception("HTTP " + status);
            }
            try (InputStream is = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = is.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // Always decoded as UTF-8, whatever charset the response declares.
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on the non-200 path too, since the throw happens inside the try.
            conn.disconnect();
        }
    }
}
