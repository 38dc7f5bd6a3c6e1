/*
 * Describes one bitmap load: either a plain path, optionally inside the app's assets, or an
 * InputRes resource, plus the Context, a priority flag, a prefetch flag and a Callback2 listener.
 * Each constructor sets one of path and resource and nulls the other. equals treats two requests
 * as the same job when their paths match, or when their resources share a file name and priority.
 */
package org.ixvoro.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import org.ixvoro.slideshow.utils.VideoImageRes;
import org.ixvoro.videoeditor.resouce.InputRes;

public class ImageRequest {
    private String path = null; //东西的源文件路径
    private Context context = null;
    private boolean fromAssets = false;
    private boolean prefetch = false; //预获取，处理完成后立即保存，不占用内存
    /**
     * Public and mutable; when true the load task decodes the resource directly and skips the
     * staged cache lookup.
     */
    public boolean highPriority = false; //asap
    private Callback2 callback = null;

    private InputRes resource; //资源信息包

    public ImageRequest(Context context, InputRes resource, ImageRequest.Callback2 callback) {
        this.context = context;
        this.resource  = resource;
        this.callback = callback;
        this.path = null;
    }

    public ImageRequest(Context context, String path, boolean fromAssets, Callback2 callback) {
        this.context = context;
        this.resource  = null;
        this.callback = callback;
        this.path = path;
        this.fromAssets = fromAssets;
    }

    /**
     * A null path counts as missing instead of reaching the File constructor.
     */
    private boolean fileExists(String path) {
        if (path == null) return false;
        File file = new File(path);
        return file.exists();
    }

    public Context getContext() {
        return context;
    }

    public String getPath() {
        return path;
    }

    public InputRes getResource() {
        return resource;
    }

    /**
     * Cache key of a resource request (the resource's key); null for path-only requests.
     */
    public String getResourceKey() {
        return resource != null ? resource.getKey() : null;
    }

    /**
     * Picks the source of a resource request: type 0 gives the video file name, type 1 the media
     * path, and any other type the constant "ColorBitmap"; path-only requests give null.
     */
    public String resolvePath() {
        if (resource != null) {
            String bitmapPath = null;
            if (resource.type == 0) { //video
                bitmapPath = resource.fileName;
            } else if (resource.type == 1) { //picture
                String picPath = null;
                if (fileExists(picPath)) bitmapPath = null;
                else bitmapPath = resource.getMediaPath();
            } else { //color
                bitmapPath = "ColorBitmap";
            }
            return bitmapPath;
        } else {
            return null;
        }
    }

    @Override
    public boolean equals(Object x) {
        if (this == x) return true;
        if (x == null) return false;
        if (ImageRequest.class != x.getClass()) return false;
        ImageRequest that = (ImageRequest) x;
        // A path match decides alone; the resources are not compared then.
        if ((path != null && that.getPath() != null)
                && path.equals(that.getPath())) return true;
        if (resource != null && that.resource != null) {
            InputRes thisRes = resource;
            InputRes thatRes = that.resource;
            // Two null file names count as equal, and highPriority must also match, so the same
            // file at two priorities gives two distinct requests.
            if ((thisRes.fileName == null ? thatRes.fileName == null : thisRes.fileName.equals(thatRes.fileName))
                    && highPriority == that.highPriority)
                return true;
        }
        return false;
    }

    ///////////////////////////////////////////////////////

    public boolean isFromAssets() {
        return fromAssets;
    }

    public boolean isPrefetch() {
        return prefetch;
    }

    @Override
    public String toString() {
        if (resource != null) return "ImageRequest MediaItem=" + resource.getMediaPath();
        else return "ImageRequest MediaItem=" + path;
    }

    public Callback2 getCallback() {
        return callback;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public void setPrefetch(boolean prefetch) {
        this.prefetch = prefetch;
    }

    public interface Callback2 {
        void onLoaded(Bitmap bitmap, InputRes resource, String path);
    }
}
