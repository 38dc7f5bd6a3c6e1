/*
 * Runs video scans one job at a time on a single-thread executor and delivers results to the
 * listener on the handler thread. init creates a shared instance and restarts it. scan needs an
 * executor from init or restartExecutor first.
 */
package org.ixvoro.sys.video.service;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoLoader implements VideoService {

    private static VideoLoader instance;
    private ExecutorService executor;
    final Handler handler = new Handler();
    Context context;
    VideoListListener listener;
    VideoSource scanner;

    public VideoLoader(Context ctx, VideoSource scanner){
        this.context = ctx;
        this.scanner = scanner;
    }

    public static VideoLoader getInstance(){
        return instance;
    }
    public static void destroyInstance(){
        if(instance != null)
            instance.shutdownExecutor();
        instance = null;
    }

    public void restartExecutor(){
        if(executor != null)
            shutdownExecutor();
        // One thread, so queued scans run strictly in submission order.
        executor = Executors.newFixedThreadPool(1);
    }
    public void shutdownExecutor(){
        if(executor != null)
            executor.shutdown();
        // Also clears context, which is why init sets it again after restartExecutor.
        context = null;
    }

    public static void init(Context ctx, VideoSource scanner){
        if(instance == null)
            instance = new VideoLoader(ctx, scanner);
        instance.restartExecutor();
        instance.context = ctx;

    }

    public void setListener(VideoListListener listener) {
        this.listener = listener;
    }

    public void scan(){
        executor.submit(new ScanTask(this));
    }
}
