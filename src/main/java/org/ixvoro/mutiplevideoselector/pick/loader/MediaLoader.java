/*
 * Process-wide loader. init creates the single instance only on its first call, so later calls
 * keep the original context and scanner but always swap in a fresh one-thread pool. load submits a
 * LoadTask there, so scans run one at a time in submission order, and it needs init or
 * resetExecutor to have run first. release shuts the pool down, drops the context and clears the
 * instance.
 */
package org.ixvoro.mutiplevideoselector.pick.loader;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ixvoro.mutiplevideoselector.base.Timeable;

public class MediaLoader implements Timeable {
    private static MediaLoader instance;

    Context context;
    //scaner
    VideoScanner scanner;
    private ExecutorService executor;
    final Handler handler = new Handler();
    ScanListener listener;

    public MediaLoader(Context context, VideoScanner scanner) {
        this.context = context;
        this.scanner = scanner;
    }

    public static MediaLoader getInstance() {
        return instance;
    }

    public static void release() {
        if (instance != null) {
            instance.shutdownExecutor();
        }
        instance = null;

    }

    public void resetExecutor() {
        if (executor != null) {
            // shutdown still lets an already queued scan finish on the old pool.
            executor.shutdown();
        }
        executor = Executors.newFixedThreadPool(1);
    }

    public void shutdownExecutor() {
        if (executor != null) {
            executor.shutdown();
        }
        context = null;
    }

    public static void init(Context context, VideoScanner scanner) {
        if (instance == null) {
            instance = new MediaLoader(context, scanner);
        }
        instance.resetExecutor();
    }

    public void load() {
        executor.submit(new LoadTask(this));
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }
}
