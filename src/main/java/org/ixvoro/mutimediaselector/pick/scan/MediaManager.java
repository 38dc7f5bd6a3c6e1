/*
 * Static single instance that runs MediaStoreScanner passes on a one-thread executor and posts
 * each result to its listener through a Handler. submitScan needs the executor that init creates;
 * release shuts the executor down and drops the instance.
 */
package org.ixvoro.mutimediaselector.pick.scan;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ixvoro.mutimediaselector.base.MediaItemSink;

/**
 * The manager manage threads, contexts, resource.
 * not extend Activity or Context.
 * this is a single instance object.
 */
public class MediaManager implements MediaItemSink {

    /**
     * Bound to the Looper of the thread that first calls init, where results are delivered.
     */
    final Handler handler = new Handler();

    Context context;

    MediaStoreScanner scanner;
    MediaLoadListener listener;

    private static MediaManager instance = null;

    public MediaManager(Context context, MediaStoreScanner scanner) {
        this.context = context;
        this.scanner = scanner;
    }

    private ExecutorService executor;

    public static MediaManager getInstance() {
        return instance;
    }

    public static void release() {

        if (instance != null) {
            instance.shutdown();
        }
        instance = null;
    }

    public void resetExecutor() {

        if (executor != null) {
            executor.shutdown();
        }

        // A single thread runs submitted scans one at a time in submission order.
        executor = Executors.newFixedThreadPool(1);
    }

    public void shutdown() {

        if (executor != null) {
            executor.shutdown();
        }

        context = null;
    }

    /**
     * Later calls keep the first context and scanner and only renew the executor.
     */
    public static void init(Context context, MediaStoreScanner scanner) {
        if (instance == null) {
            instance = new MediaManager(context, scanner);
        }

        instance.resetExecutor();
    }

    public void submitScan() {
        executor.submit(new ScanTask(this));
    }

    public void setListener(MediaLoadListener listener) {
        this.listener = listener;
    }
}
