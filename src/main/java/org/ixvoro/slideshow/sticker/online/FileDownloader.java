/*
 * Downloads one URL into a local file on a background thread and reports back through a
 * DownloadListener. execute stores the URL and the target path, then starts a thread running run.
 * run calls download, which streams the body in 4 KB chunks, counts the bytes and posts a
 * ProgressUpdater for each chunk. Listener calls go through handler, so they run on that handler's
 * thread. A failure posts onError and sets failed, which stops run from also posting a
 * FinishNotifier with the success flag.
 */
package org.ixvoro.slideshow.sticker.online;

import android.os.Handler;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ixvoro.slideshow.useless.sticker.IStickerOnline;

public class FileDownloader implements Runnable, IStickerOnline {

    public interface DownloadListener {
        abstract void onResult(Object value);

        abstract void onProgress(Integer... values);

        abstract void onError();
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the downloader, and everything posted here runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * params[0] is the URL and params[1] the destination file path; both are set by execute.
     */
    private String[] params;
    private DownloadListener listener;
    private int bytesRead = 0;
    long totalBytes = 0;
    int contentLength = 0;
    private boolean failed = false;

    @Override
    public void run() {
        boolean success = download();
        // Only one closing notice goes out: on failure, onError was already posted from download.
        if (!failed) handler.post(new FinishNotifier(this, success));
    }

    protected boolean download() {
        try {
            URL ur = new URL(params[0]);
            HttpURLConnection conn;
            conn = (HttpURLConnection) ur.openConnection();
            conn.setConnectTimeout(5 * 1000);
            // 设置使用get方式进行请求
            conn.setRequestMethod("GET");
            // 设置输入
            conn.setDoInput(true);
            if (conn.getResponseCode() == 200) {
                contentLength = conn.getContentLength();
                Log.i("mag", "lenght:" + contentLength);
                InputStream is = conn.getInputStream();
                // 获取输出流,讲下载的数据写入到文件中
                FileOutputStream fos = new FileOutputStream(params[1]);
                // params[1]为路径+文件名 saveDir+fileName
                Log.i("mag", "AsyncDownloadFileLoad   doInBackground   URL params[0]:" + params[0] + "  file params[1]:"
                        + params[1]);
                // 创建数据缓冲区
                byte[] buffer = new byte[1024 * 4];
                while ((bytesRead = is.read(buffer)) != -1) {
                    // 进行数据的保存
                    totalBytes += bytesRead;// 进度条的增量
                    Log.i("mag", "total:" + totalBytes);
                    // One progress notice is posted for every chunk read, before the chunk is
                    // written.
                    handler.post(new ProgressUpdater(this));
                    fos.write(buffer, 0, bytesRead);

                }
                is.close();
                fos.close();
            } else {
                // Any status other than 200 goes through the same catch path as a network error,
                // so it deletes nothing here but reports onError.
                throw new RuntimeException(String.valueOf(conn.getResponseCode()));
            }

        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onError();
                }
            });
        }
        // Success needs a path, a nonzero length and either an unknown length (-1) or a full byte
        // count. For example, 8192 announced and two 4096-byte reads give true, while 8192
        // announced and 4096 read give false.
        if (params[1] != null && contentLength != 0 && (contentLength < 0 || contentLength == totalBytes)) return true;
        else return false;

    }

    protected void notifyResult(boolean value) {
        if (listener != null) listener.onResult(value);
    }

    /**
     * Logs values[0], so callers must pass at least one value.
     */
    protected void notifyProgress(Integer... values) {
        if (listener != null) {
            listener.onProgress(values);
            Log.d("mag", "values=" + values[0]);
        }
    }

    /**
     * Each call replaces params and starts a new thread.
     */
    public void execute(String... value) {
        params = value;
        Thread t = new Thread(this);
        t.start();
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void isa() {

    }

    @Override
    public void isb() {

    }

    @Override
    public void isc() {

    }

    @Override
    public void isoa() {

    }

    @Override
    public void isob() {

    }

    @Override
    public void isoc() {

    }

}
