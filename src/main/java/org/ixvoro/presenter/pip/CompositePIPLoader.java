package org.ixvoro.presenter.pip;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Loading PIPs According to Loader Sequence
 */
public class CompositePIPLoader implements PIPLoader {

    /**
     * The First PIP Loader
     */
    final PIPLoader first;

    /**
     * The Second PIP Loader
     */
    final PIPLoader second;

    /**
     * One worker thread per composite; tasks run one at a time in the order they were posted.
     */
    private final HandlerThread thread;

    private final Handler handler;

    /**
     * Constructor
     *
     * @param first  The first loader
     * @param second The second loader
     */
    public CompositePIPLoader(PIPLoader first, PIPLoader second) {
        // Both loaders may be null; the tasks check for this.
        this.second = second;
        this.first = first;
        // Worker Thread
        thread = new HandlerThread("init");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void destroy() {
        // Destroy thread
        thread.quit();
    }

    @Override
    public void initialize(Context context) {
        post(new InitStartTask(this, context));
    }

    @Override
    public void loadPIPs(Context context, int pipType, PIPLoadCallback callback) {
        post(new InitLoadTask(this, context, pipType, callback));
    }

    protected void post(Runnable task) {
        // Tasks posted after destroy() go to a stopped looper and never run.
        handler.post(task);
    }

}
