/*
 * Runs on BitmapLoader's executor. It marks the request active, clamps the loader's shared
 * thumbnail size and loads the thumbnail. It then drops the request from activeRequests, caches
 * the bitmap under the item's display name and posts it to the request's ResultHandler. If an
 * exception is thrown, the request only leaves activeRequests, so no message is sent and the
 * callback is not called.
 */
package org.ixvoro.mutimediaselector.pick.cache;

import android.graphics.Bitmap;
import android.os.Message;

/**
 * Loads one thumbnail in the background and posts it to the result handler.
 */
class BitmapLoadTask implements Runnable {

    final LoadRequest request;
    final BitmapLoader.ResultHandler handler;
    final BitmapLoader loader;

    BitmapLoadTask(BitmapLoader loader, LoadRequest request, BitmapLoader.ResultHandler handler) {
        this.loader = loader;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // Adding the request lets startLoad skip it if a later dispatch picks the same request
            // again while this task runs.
            if(loader.activeRequests != null) {
                loader.activeRequests.add(request);
            }

            Bitmap temp = null;
            // The size is clamped on the shared loader field: values below 90 become 90, and
            // values above 200 are scaled by 0.8, so 250 becomes 200.
            if (loader.thumbnailSize<90)
                loader.thumbnailSize =90;
            if (loader.thumbnailSize > 200)
                loader.thumbnailSize = (int) (0.8 * loader.thumbnailSize);
            temp = request.getMediaItem().loadThumbnail(request.getContext(),loader.thumbnailSize);
            if(loader.activeRequests != null) {
                synchronized (loader.activeRequests) {
                    if (loader.activeRequests.contains(request)) {
                        loader.activeRequests.remove(request);
                    }
                }
            }
            //保存缩略图的缓存
            loader.cacheBitmap(request.getMediaItem().getDisplayName(), temp);

            // The message is handled on the thread whose Looper the ResultHandler was bound to,
            // not on this worker.
            Message message = handler.obtainMessage();
            message.obj = temp;

            handler.sendMessage(message);
        } catch(Exception e) {
            e.printStackTrace();
            if(loader.activeRequests != null) {
                synchronized (loader.activeRequests) {
                    try {
                        if (loader.activeRequests.contains(request)) {
                            loader.activeRequests.remove(request);
                        }
                    } catch (Exception e1) {
                    }
                }
            }
        }

    }

}
