/*
 * ImageView that fetches a URL straight into a bitmap through UrlImageLoader, with no file cache,
 * and reports to an optional NoCacheViewLoadListener. The loader always returns null, so the image
 * arrives later through NoCacheBitmapListener, which swaps it in and calls the listener.
 */
package org.ixvoro.sys.onlineImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewOnlineNoCache extends ImageView implements
        Loadable {

    Bitmap bitmap;
    private UrlImageLoader loader = new UrlImageLoader();

    public ImageViewOnlineNoCache(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmapFromUrl(String url) {
        loadImage(url, null);
    }

    public void loadImage(String url, final NoCacheViewLoadListener callback) {
        // UrlImageLoader.loadBitmap always returns null, so with this loader the branch below
        // never runs.
        Bitmap newBitmap = loader.loadBitmap(getContext(), url,
                new NoCacheBitmapListener(this, callback));
        // onReset and getOther are empty hooks, called right after each request is queued and
        // before its image arrives.
        onReset();
        getOther();
        if (newBitmap != null) {
            clearBitmap();
            bitmap = newBitmap;
            setImageBitmap(bitmap);
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    public void clearBitmap() {
        super.setImageBitmap(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void onReset() {
    }

    ;

    public void getOther() {
    }

    ;

    /**
     * onSuccess follows every delivered bitmap; onError follows a failed download or decode
     * exception.
     */
    public static interface NoCacheViewLoadListener {
        void onSuccess();

        void onError();
    }


}
