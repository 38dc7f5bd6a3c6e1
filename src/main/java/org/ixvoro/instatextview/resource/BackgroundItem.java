package org.ixvoro.instatextview.resource;

import android.graphics.Bitmap;

/**
 * An image background for text (a bubble or a tag): its picture, the margins inside it that the
 * text keeps to (in pixels of the picture), and the colour of the text on it. The picture is
 * loaded by {@link BackgroundItemLoader}.
 */
public class BackgroundItem {
    private final int imageResId;
    private final int marginLeft;
    private final int marginTop;
    private final int marginRight;
    private final int marginBottom;
    private final String textColor;
    /**
     * Set by BackgroundItemLoader. It is null until then, and the loader never sets it for
     * resource id 0.
     */
    Bitmap imageBitmap;
    /**
     * The loader makes it 96 px wide; for item 0, BackgroundProvider sets it instead.
     */
    Bitmap iconBitmap;

    /**
     * Pass 0 as imageResId for an item without a picture; the loader returns such an item as it
     * is.
     */
    public BackgroundItem(int imageResId, int marginLeft, int marginTop, int marginRight, int marginBottom,
                          String textColor) {
        this.imageResId = imageResId;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        this.textColor = textColor;
    }

    public int getImageResId() {
        return imageResId;
    }

    /**
     * Null until loaded.
     */
    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public int getImageWidth() {
        // Gives 0 while the picture is not loaded, instead of failing on null.
        return imageBitmap == null ? 0 : imageBitmap.getWidth();
    }

    public int getImageHeight() {
        return imageBitmap == null ? 0 : imageBitmap.getHeight();
    }

    public int getMarginLeft() {
        // In pixels of the picture, so they scale with the picture, not with the view.
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    /**
     * The text colour as "#RRGGBB" or "#AARRGGBB".
     */
    public String getTextColor() {
        return textColor;
    }
}
