/*
 * Runs one MediaStoreScanner pass on a new thread for each startScan call and hands the result
 * back through a Handler to the listener.
 */
package org.ixvoro.mutimediaselector.pick.scan;

import android.content.Context;
import android.os.Handler;

import org.ixvoro.mutimediaselector.base.MediaItemSink;

public class MediaLoader implements MediaItemSink {

    Context context;

    /**
     * Bound to the Looper of the thread that constructs the loader, so the listener runs there;
     * constructing it on a thread without a Looper throws.
     */
    private final Handler handler = new Handler();
    MediaLoadListener listener;
    MediaStoreScanner scanner = null;

    public MediaLoader(Context context, MediaStoreScanner scanner) {
        this.context = context;
        this.scanner = scanner;
    }

    static class ScanThread extends Thread {

        MediaLoader loader;

        public ScanThread(MediaLoader loader) {
            this.loader = loader;
        }

        public void run() {
            loader.scan();
        }
    }

    private void scan() {
        MediaGroups result = scanner.scan(context);
        handler.post(new ListenerNotifier(this, result));
    }

    public void setListener(MediaLoadListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        new ScanThread(this).start();
    }
}
