/*
 * Request for FileBitmapLoader: output width and height, truncated to int when used, plus an image
 * path and whether that path names an asset.
 */
package org.ixvoro.slideshow.loader;

public class BitmapRequest extends BitmapLoader.LoadParams {

    public float width;

    public float height;

    public String path;

    public boolean fromAssets;

    public BitmapRequest(float width, float height, String path, boolean fromAssets) {
        this.width = width;
        this.height = height;
        this.path = path;
        this.fromAssets = fromAssets;
    }
}
