package org.ixvoro.sys.panel.data;

import android.graphics.Bitmap;

/**
 * One overlay image of a video frame (a rendered sticker): its bitmap while in memory, the file it
 * was saved to, where it sits in the frame and which sticker it came from. A rendered sticker
 * covers the whole frame, so it sits at 0,0; the size is taken from the bitmap when it is set and
 * kept after the bitmap is dropped.
 */
public class ImageSlotItem {

    /**
     * Stays -1 until a sticker id is assigned.
     */
    public int stickerId = -1;
    private Bitmap bitmap;
    private String imagePath;
    private final int x = 0;
    private final int y = 0;
    private int width = 0;
    private int height = 0;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Setting null keeps the old width and height, so an item whose bitmap was dropped still
        // reports its image's size.
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setPath(String path) {
        this.imagePath = path;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
