/*
 * Runs on a pool thread and decodes one request's thumbnail. It caches the result under the item's
 * display name, then posts the bitmap to the request's handler, or null if decoding fails.
 */
package org.ixvoro.sys.image;

import android.graphics.Bitmap;
import android.os.Message;

class DecodeTask implements Runnable {
    final ImageLoader2 loader;
    final ImageRequest request;
    final ImageLoader2.ResultHandler handler;

    DecodeTask(ImageLoader2 loader, ImageRequest request, ImageLoader2.ResultHandler handler) {
        this.loader = loader;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void run() {

        try {
            // Marking the request as running lets submit() skip it while it is still decoding.
            if (loader.running != null) {
                loader.running.add(request);
            }
            // The width is clamped on the loader's shared field: anything below 90 becomes 90, and
            // anything above 200 shrinks by a fifth, so 300 becomes 240. The change persists, so a
            // later task turns 240 into 192 unless load() sets a new width first.
            if (loader.thumbWidth < 90) {
                loader.thumbWidth = 90;
            }
            if (loader.thumbWidth > 200) {
                loader.thumbWidth = (int) (loader.thumbWidth * 0.8);
            }
            Bitmap decodedBitmap = request.getItem().loadThumbnail(request.getContext(), loader.thumbWidth);
            if (loader.running != null) {
                loader.running.remove(request);
            }
            //emplace BitmapCache.
            loader.put(request.getItem().getDisplayName(), decodedBitmap);
            Message message = handler.obtainMessage();
            message.obj = decodedBitmap;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure a message without a bitmap is sent, so the callback still completes this request.
            if (loader.running != null) {
                loader.running.remove(request);
            }
            Message message = handler.obtainMessage();
            message.obj = null;
            handler.sendMessage(message);
        }
    }
}
