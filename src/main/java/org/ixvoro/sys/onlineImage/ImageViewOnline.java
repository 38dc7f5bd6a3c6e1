/*
 * ImageView that loads a URL through its own ImageLoader2 and reports the outcome to an optional
 * ViewLoadListener. A cached image is shown and reported at once; otherwise ViewBitmapListener
 * updates the view and calls the listener when the download finishes.
 */
package org.ixvoro.sys.onlineImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewOnline extends ImageView implements
        Loadable {

    Bitmap bitmap;
    private ImageLoader2 loader = new ImageLoader2();

    public ImageViewOnline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmapFromUrl(String url) {
        loadImage(url, null);
    }

    public void loadImage(String url, final ViewLoadListener callback) {
        // loadBitmap returns null when it has queued a download, so the view stays unchanged until
        // the listener fires.
        Bitmap newBitmap = loader.loadBitmap(getContext(), url,new ViewBitmapListener(this, callback));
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
        // onReset and getOther are empty hooks that run on every clear, including the clear before
        // each new bitmap is shown.
        onReset();
        getOther();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void onReset() {
    };

    public void getOther() {
    };

    /**
     * onError fires only for asynchronous download failures; the synchronous cached path never
     * reports one.
     */
    public static interface ViewLoadListener {
        void onSuccess();

        void onError();
    }
}
