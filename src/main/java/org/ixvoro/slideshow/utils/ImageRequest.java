/*
 * Describes one load job: either a VideoImageRes, with its data path and media path, or a plain
 * file or asset path. BitmapManager uses equals to merge queued duplicates and to skip requests
 * already running. The callback can be changed so a replacing request can take over the queued
 * one's callback.
 */
package org.ixvoro.slideshow.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import org.ixvoro.slideshow.useless.IUtil;

public class ImageRequest implements IUtil {

    private Context context;
    private String path = null;
    private boolean fromAssets = false;
    private boolean createIcon = false;
    private ImageCallback callback = null;

    private VideoImageRes res;

    public ImageRequest(Context c, VideoImageRes res, ImageCallback cb) {
        context = c;
        this.res = res;
        this.callback = cb;
        path = null;

    }

    public ImageRequest(Context c, String path, boolean fromAssets,
                        ImageCallback cb) {
        context = c;
        this.res = null;
        this.callback = cb;
        this.path = path;
        this.fromAssets = fromAssets;
    }

    private boolean fileExists(String path) {
        if (path == null) {
            return false;
        }
        return (new File(path).exists());
    }

    public Context getContext() {
        return context;
    }

    public String getPath() {
        return path;
    }

    public VideoImageRes getRes() {
        return res;
    }

    /**
     * Prefers an existing data file, then an existing media file. If neither exists it still
     * returns the media path, and for a path-only request it returns null.
     */
    public String getSourcePath() {
        String path = null;
        if (res != null) {
            path = getResPath();
            if (fileExists(path)) {
                return path;
            }

            path = res.getMediaPath();
            if (fileExists(path)) {
                return path;
            }
        }

        return path;
    }

    /**
     * Resource requests match when both share the same media item object, compared by reference.
     * Path requests match on equal path strings. A resource request never matches a path request,
     * and a resource with a null media item matches only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null) {
            return false;
        }

        if (ImageRequest.class != o.getClass()) {
            return false;
        }

        ImageRequest d = (ImageRequest) o;

        if (res != null) {
            if (res.getMediaItem() != null && d.res != null && res.getMediaItem() == d.res.getMediaItem()) {
                return true;
            }
        } else if (path != null && d.getPath() != null && path.equals(d.getPath())) {
            return true;
        }


        return false;

    }

    /**
     * Null for path-only requests, which is why BitmapLoadTask branches on getRes first.
     */
    public String getResPath() {
        if (this.res != null) {
            return res.getDataPath();
        }
        return null;
    }

    public boolean isFromAssets() {
        return fromAssets;
    }

    public boolean isCreateIcon() {
        return createIcon;
    }

    @Override
    public String toString() {
        return "ImageRequest MediaItem.ImgId=" + res.getMediaPath();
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


    public static interface ImageCallback {
        public void onLoaded(Bitmap bmp, VideoImageRes res, String path);
    }

    public ImageCallback getCallback() {
        return callback;
    }

    public void setCallback(ImageCallback callback) {
        this.callback = callback;
    }

    public void setCreateIcon(boolean createIcon) {
        this.createIcon = createIcon;
    }

}
