/*
 * Each start intent with url, fileDir, fileName and offset becomes a DownloadTask. The task passes
 * itself to HttpUtils.download as both progress listener and callback, so its progress and failure
 * broadcasts are keyed by url, and a failure also posts a toast to the main thread.
 */
package beauty.musicvideo.videoeditor.powermusic.db;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;

/**
 * Runs each download on a pool of five threads, reporting progress through local broadcasts on the
 * "norratec.intent.action.UPDATE_PROGRESS" action.
 */
public class DownloadService extends Service {
    private ExecutorService executor;

    public DownloadService() {
        executor = Executors.newFixedThreadPool(5);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    private int startCount;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String url = intent.getStringExtra("url");
            String dir = intent.getStringExtra("fileDir");
            String name = intent.getStringExtra("fileName");
            // Defaults to 0 when absent and is handed unchanged to HttpUtils.download.
            long progress = intent.getLongExtra("offset", 0);
            executor.submit(new DownloadTask(this, url, dir,
                    name, progress));
        } else {
            // A null intent carries no download; these are counted, and for the first three
            // START_STICKY is passed in the flags argument to the base method.
            ++startCount;
            if (startCount < 4) {
                return super.onStartCommand(intent, START_STICKY, startId);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    class DownloadTask implements Runnable, HttpUtils.ProgressListener, HttpUtils.Callback {
        /**
         * Held weakly so a queued or running task does not keep the service reachable.
         */
        WeakReference<Context> contextRef;
        private final String url;
        private final String fileDir;
        private final String fileName;
        private final long offset;

        DownloadTask(Context context, String url, String fileDir, String fileName, long offset) {
            this.contextRef = new WeakReference<>(context);
            this.url = url;
            this.fileDir = fileDir;
            this.fileName = fileName;
            this.offset = offset;
        }

        @Override
        public void onResponse(String response) {
        }

        @Override
        public void onFailure(Request request, Exception e) {
            // Posted to the main looper so the toast is shown on the UI thread whichever thread
            // reports the failure.
            new Handler(Looper.getMainLooper()).post(new DownloadFailedToast(this));

            Intent intent = new Intent("norratec.intent.action.UPDATE_PROGRESS");
            intent.setPackage(contextRef.get().getPackageName());
            intent.putExtra("url", url);
            // A progress of -1 marks failure for receivers; no state or file extras go with it.
            intent.putExtra("progress", -1);
            LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(intent);
        }

        @Override
        public void run() {
            // Runs on a pool thread; this task serves as both the progress listener and the result
            // callback.
            HttpUtils.download(url, fileDir, fileName, offset, this, this);
        }

        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            Intent intent = new Intent("norratec.intent.action.UPDATE_PROGRESS");
            intent.setPackage(contextRef.get().getPackageName());
            intent.putExtra("url", url);
            // Percent done, with a zero content length taken as complete; 512 of 2048 bytes gives
            // 25. Multiplying before dividing keeps the integer result from truncating to 0.
            int progress = contentLength == 0 ? 100 : (int) (100 * bytesRead / contentLength);
            intent.putExtra("progress", progress);
            // Receivers see completion when the body reports done or the rounded percentage
            // reaches 100.
            intent.putExtra("state", done || progress == 100);
            intent.putExtra("fileDir", fileDir);
            intent.putExtra("fileName", fileName);
            LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(intent);
        }
    }
}
