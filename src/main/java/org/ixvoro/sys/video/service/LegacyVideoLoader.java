/*
 * Each start4 call scans videos on a new background thread. A VideoListDeliverer then posts the
 * resulting ThumbnailLoader to the listener, or null when the scan failed.
 */
package org.ixvoro.sys.video.service;

import android.content.Context;
import android.os.Handler;

public class LegacyVideoLoader implements VideoService{

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so results arrive on that
     * thread and the loader must be built on a Looper thread.
     */
    private final Handler handler = new Handler();
    Context context;
    VideoListListener listener;
    VideoSource scanner = null;

    public LegacyVideoLoader(Context ctx, VideoSource scanner){
        this.context = ctx;
        this.scanner = scanner;
    }

    private void scanAndPost() {
        ThumbnailLoader library = scanner.scanDatabase(context);
        handler.post(new VideoListDeliverer(this, library));
    }

    public void setListener(VideoListListener listener) {
        this.listener = listener;
    }

    static class ScanThread extends Thread {

        LegacyVideoLoader owner;

        public ScanThread(LegacyVideoLoader owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.scanAndPost();
        }
    }

    // start method
    public void start4(){
        new ScanThread(this).start();
    }

}
