package org.ixvoro.sys.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import org.ixvoro.sys.onlineImage.ImageLoader2;

/**
 * A resource with a full image besides its icon (backgrounds, stickers, frames, templates): where
 * the image lives, and how it fills its area (stretched, or tiled).
 */
public class WBImageRes extends WBRes {

    /**
     * How the image fills its area: TITLE repeats it as tiles, SCALE stretches it.
     */
    public enum FitType {
        TITLE, SCALE
    }

    /**
     * Receives the image of loadImageBitmap, loadImage and getImageBitmap. Implementers override
     * either onImageLoaded / onImageLoadFailed or onImageLoadFinish / onImageLoadFail; the loaders
     * call onLoadFinished / onLoadFailed, which reach both.
     */
    public interface ImageLoadListener {
        /**
         * The defaults form a chain: onLoadFinished, then onImageLoadFinish, then onImageLoaded.
         * Overriding any link catches the image, but an override that doesn't pass the call on
         * cuts off the links below it.
         */
        default void onLoadFinished(Bitmap bitmap) {
            onImageLoadFinish(bitmap);
        }

        default void onLoadFailed() {
            onImageLoadFail();
        }

        default void onImageLoadFinish(Bitmap bitmap) {
            onImageLoaded(bitmap);
        }

        default void onImageLoadFail() {
            onImageLoadFailed();
        }

        default void onImageLoaded(Bitmap bitmap) {
        }

        default void onImageLoadFailed() {
        }
    }

    /**
     * Receives the image of loadImageBitmap and loadImage; the loaders call onImageLoadFinish /
     * onImageLoadFail.
     */
    public interface OnImageLoadListener {
        void onImageLoaded(Bitmap bitmap);

        void onImageLoadFailed();

        default void onImageLoadFinish(Bitmap bitmap) {
            onImageLoaded(bitmap);
        }

        default void onImageLoadFail() {
            onImageLoadFailed();
        }
    }

    /**
     * Receives the image of loadImageBitmap.
     */
    public interface BitmapListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onLoadFailed();
    }

    /**
     * Receives the image of loadBitmap.
     */
    public interface BitmapLoadListener extends BitmapListener {
    }

    /**
     * Outcome of downloadImageOnlineRes.
     */
    public interface ImageResCallback {
        void onSuccess(String filePath);

        void onFailure();
    }

    protected String imageFileName;
    protected LocationType imageType;
    protected FitType fitType;
    protected boolean liked = false;

    public WBImageRes() {
        super();
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public LocationType getImageType() {
        return imageType;
    }

    public void setImageType(LocationType imageType) {
        this.imageType = imageType;
    }

    public LocationType getImageLocationType() {
        return imageType;
    }

    public FitType getFitType() {
        return fitType;
    }

    public void setFitType(FitType fitType) {
        this.fitType = fitType;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * Online icons are fetched through ImageLoader2: a cached icon comes back at once, else the
     * download starts and null is returned until it is done.
     */
    @Override
    public Bitmap getIconBitmap() {
        // Only an online icon whose path starts with "http", and only with a context set, goes to
        // ImageLoader2. Anything else falls back to WBRes.
        if (getIconType() == LocationType.ONLINE && context != null && getIconFileName() != null
                && getIconFileName().startsWith("http")) {
            return ImageLoader2.getInstance().loadBitmap(context, getIconFileName(), new ImageResListener(this));
        }
        return super.getIconBitmap();
    }

    /**
     * Path where the online image is kept once downloaded.
     */
    public String getOnlineImagePath() {
        if (imageFileName == null) {
            return null;
        }
        // The file name is the URL's String.hashCode in hex: a hash of 255 gives res_ff, and a
        // negative hash gives eight hex digits.
        return ImageLoader2.getCacheDirectory() + "/res_" + Integer.toHexString(imageFileName.hashCode());
    }

    /**
     * Only online images can be missing: they are there once downloadImageOnlineRes has finished.
     */
    public boolean isDownloaded(Context context) {
        // RES, ASSERT and CACHE images count as present without any check on storage.
        if (imageType != LocationType.ONLINE) {
            return true;
        }
        String path = getOnlineImagePath();
        return path != null && new File(path).exists();
    }

    /**
     * Downloads an online image (imageFileName is its URL) to getOnlineImagePath.
     */
    public void downloadImageOnlineRes(Context context, ImageResCallback callback) {
        // A non-online image or a missing URL fails at once. The callback is optional.
        if (imageType != LocationType.ONLINE || imageFileName == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        ImageLoader2.getInstance().downloadFileAsync(context, imageFileName, getOnlineImagePath(),
                new ImageResCallbackAdapter(this, callback));
    }

    /**
     * Decodes the image from where imageType says; null when it is not there (an online image
     * that is not downloaded yet) or cannot be decoded.
     */
    public Bitmap getLocalImageBitmap() {
        if (imageType == null) {
            return null;
        }
        // imageFileName means something different for each type: a drawable name in this package
        // for RES, a file path for CACHE, and a URL for ONLINE.
        if (imageType == LocationType.RES) {
            if (context == null || imageFileName == null) {
                return null;
            }
            // getIdentifier returns 0 for an unknown name, which gives null instead of a decode.
            int id = getResources().getIdentifier(imageFileName, "drawable", context.getPackageName());
            return id == 0 ? null : BitmapFactory.decodeResource(getResources(), id);
        }
        if (imageType == LocationType.ASSERT) {
            return decodeAsset(getResources(), imageFileName);
        }
        if (imageType == LocationType.CACHE) {
            return imageFileName == null ? null : BitmapFactory.decodeFile(imageFileName);
        }
        if (imageType == LocationType.ONLINE) {
            // An online image that isn't downloaded yet gives null. No download is started here.
            return isDownloaded(context) ? BitmapFactory.decodeFile(getOnlineImagePath()) : null;
        }
        return null;
    }

    /**
     * The image decoded at once, as getLocalImageBitmap gives it.
     */
    public Bitmap getImage() {
        return getLocalImageBitmap();
    }

    private Bitmap loadWith(Context context) {
        // The given context only fills in a missing one. A context already set is kept.
        if (context != null && this.context == null) {
            this.context = context;
        }
        return getLocalImageBitmap();
    }

    public void getImageBitmap(Context context, ImageLoadListener listener) {
        Bitmap bitmap = loadWith(context);
        // The image is decoded even when there is no listener to receive it.
        if (listener == null) {
            return;
        }
        // A missing image and one that cannot be decoded are both reported as a failure.
        if (bitmap != null) {
            listener.onLoadFinished(bitmap);
        } else {
            listener.onLoadFailed();
        }
    }

    public void loadImageBitmap(Context context, OnImageLoadListener listener) {
        Bitmap bitmap = loadWith(context);
        if (listener == null) {
            return;
        }
        if (bitmap != null) {
            listener.onImageLoadFinish(bitmap);
        } else {
            listener.onImageLoadFail();
        }
    }

    public void loadImageBitmap(Context context, ImageLoadListener listener) {
        getImageBitmap(context, listener);
    }

    public void loadImageBitmap(Context context, BitmapListener listener) {
        Bitmap bitmap = loadWith(context);
        if (listener == null) {
            return;
        }
        if (bitmap != null) {
            listener.onBitmapLoaded(bitmap);
        } else {
            listener.onLoadFailed();
        }
    }

    public void loadImage(Context context, OnImageLoadListener listener) {
        loadImageBitmap(context, listener);
    }

    public void loadImage(Context context, ImageLoadListener listener) {
        getImageBitmap(context, listener);
    }

    public void loadBitmap(Context context, BitmapLoadListener listener) {
        loadImageBitmap(context, (BitmapListener) listener);
    }
}
