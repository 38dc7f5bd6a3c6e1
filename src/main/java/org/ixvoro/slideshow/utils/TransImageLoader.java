/*
 * Loads a transition resource's image off the calling thread. load() builds a loader, sets its
 * listener and calls startLoading, which hands a SingleImageLoadTask with a BitmapManager to
 * TaskExecutors. The Handler field binds to the constructing thread's Looper, so a loader must be
 * built on a thread that has one.
 */
package org.ixvoro.slideshow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import org.ixvoro.slideshow.homeflow.TaskExecutors;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.useless.IUtil;

public class TransImageLoader implements IUtil {

    /**
     * One load reports a start, then a success with the bitmap and its resource, or a failure.
     */
    public static interface TransLoadListener {
        public void onStart();

        public void onLoaded(Bitmap b, TransRes res);

        public void onFailed();
    }

    Context context;
    TransRes res;
    private boolean useSharedInstance = false;
    TransLoadListener listener;
    final Handler handler = new Handler();

    public TransImageLoader(Context context, TransRes res, boolean useShared) {
        this.context = context;
        this.res = res;
        this.useSharedInstance = useShared;
    }

    public static void load(Context c, TransRes res,
            TransLoadListener listener, boolean useShared) {
        TransImageLoader loader = new TransImageLoader(c, res, useShared);
        loader.setListener(listener);
        loader.startLoading();
    }

    public void setListener(TransLoadListener listener) {
        this.listener = listener;

    }

    public void startLoading() {
        BitmapManager manager = BitmapManager.getInstance();
        // Both branches yield the same singleton, so useShared does not change which manager is
        // passed on.
        if (useSharedInstance) {
            manager = BitmapManager.getInstance();
        }

        TaskExecutors.getExecutor().execute(new SingleImageLoadTask(this, manager));
    }

    @Override
    public void iua() {

    }

    @Override
    public void iub() {

    }

    @Override
    public void iuc() {

    }
}
