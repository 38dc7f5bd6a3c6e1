package beauty.musicvideo.videoeditor.powermusic.db;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * Shared OkHttp access for the music library and the other online parts: network check, plain
 * requests (blocking or with a callback) and resumable file downloads with progress.
 */
public class HttpUtils {

    /**
     * One client serves every request so connections and threads are shared. A connect gives up
     * after 15 s, and a read fails when no data arrives for 30 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Result of a request made with a callback; both methods run on OkHttp's worker thread.
     */
    public interface Callback {
        /**
         * In download these are called on the thread that called download instead, since that call
         * blocks.
         */
        void onResponse(String response);

        void onFailure(Request request, Exception e);
    }

    /**
     * Bytes read so far of a response body; done is true once the body is exhausted.
     */
    public interface ProgressListener {
        /**
         * contentLength is -1 when the server sent no length.
         */
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    /**
     * Response body whose source reports every read to the listener.
     */
    public static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is wrapped once and cached. A second Okio.buffer over the same raw source
            // would miss the bytes the first buffer already pulled, and progress would be counted
            // in two places.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ProgressSource(this, responseBody.source()));
            }
            return bufferedSource;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null; having no service counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Blocking GET; null when the server can't be reached. The caller closes the response.
     */
    public static Response request(String url) {
        try {
            // execute() blocks, so this must run off the main thread, where Android refuses
            // network access.
            return CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asynchronous GET: a successful body goes to onResponse, anything else to onFailure.
     */
    public static void request(String url, final Callback callback) {
        final Request request = new Request.Builder().url(url).build();
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and cancels arrive here without any response.
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        callback.onFailure(request, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // string() reads the whole body into memory; the finally block still closes
                    // the response afterwards.
                    callback.onResponse(response.body().string());
                } catch (IOException e) {
                    callback.onFailure(request, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Blocking GET of a text body; null for an unsuccessful status.
     */
    public static String fetch(String url) throws IOException {
        // Unlike request(url), a network failure is thrown here rather than turned into null.
        // Try-with-resources closes the response on every path.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        }
    }

    /**
     * Downloads url into fileDir/fileName (the md5 of the url when no name is given). A positive
     * offset asks for the rest of a partial file; when the server sends the whole file instead,
     * the partial file is replaced. Progress and failure go to the two listeners.
     */
    public static void download(String url, String fileDir, String fileName, long offset,
                                ProgressListener progressListener, Callback callback) {
        // The request is built before the folder check so that even this early failure hands a
        // request to onFailure.
        Request.Builder builder = new Request.Builder().url(url);
        if (offset > 0) {
            // The range is open-ended: offset 1000 asks for byte 1000 through the end.
            builder.header("Range", "bytes=" + offset + "-");
        }
        Request request = builder.build();
        if (TextUtils.isEmpty(fileDir)) {
            callback.onFailure(request, new IOException("no download folder"));
            return;
        }
        File dir = new File(fileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The default name is the md5 of the url, the same name OnlineResources looks for when it
        // marks a new track as already downloaded.
        File file = new File(dir, TextUtils.isEmpty(fileName) ? Md5Utils.md5(url) : fileName);
        // newBuilder shares the base client's pool and dispatcher; only this call goes through the
        // progress interceptor.
        OkHttpClient client = CLIENT.newBuilder()
                .addNetworkInterceptor(new ProgressInterceptor(progressListener))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                callback.onFailure(request, new IOException("HTTP " + response.code()));
                return;
            }
            ResponseBody body = response.body();
            // 206 continues the partial file; any other success starts the file over.
            if (response.code() != 206 && file.exists()) {
                file.delete();
            }
            // Measured after the delete, so a fresh download starts at 0 and a 206 starts at the
            // partial length. Example: with 1000 bytes on disk and a 206 carrying 500 more, the
            // file must reach 1500.
            long start = file.exists() ? file.length() : 0;
            long expected = body.contentLength();
            InputStream is = body.byteStream();
            // A length of -1 means unknown. Such a body is appended until the stream ends, and no
            // completeness check follows.
            if (expected >= 0) {
                StreamFileWriter.writeStream(is, file, expected);
            } else {
                // Append mode keeps the bytes already on disk when a 206 continues them.
                try (OutputStream os = new FileOutputStream(file, true)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = is.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            // The writer swallows read errors, so a short file is the sign of a broken transfer.
            if (expected >= 0 && file.length() < start + expected) {
                callback.onFailure(request, new IOException("download incomplete"));
                return;
            }
            callback.onResponse(file.getAbsolutePath());
        } catch (Exception e) {
            // Anything thrown, including while writing, goes to onFailure. The partial file stays
            // on disk for a later offset.
            callback.onFailure(request, e);
        }
    }
}
