package org.ixvoro.instatextview.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads the picture of a {@link BackgroundItem} and a small icon of it.
 */
public class BackgroundItemLoader {
    private static final int ICON_SIZE = 96;

    /**
     * Returns the item with its pictures, or null when the picture can't be decoded. An item with no
     * picture (the "none" item) is returned as it is.
     */
    public static BackgroundItem load(BackgroundItem item, Context context) {
        if (item == null) {
            return null;
        }
        // Id 0 has nothing to decode. A picture already loaded and not recycled is kept, so repeat
        // calls don't decode again.
        if (item.getImageResId() == 0 || item.imageBitmap != null && !item.imageBitmap.isRecycled()) {
            return item;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), item.getImageResId());
        if (bitmap == null) {
            // The item is left without pictures, and the caller gets null.
            return null;
        }
        item.imageBitmap = bitmap;
        // The icon is 96 px wide and keeps the picture's aspect: a 300×200 picture gives 96×64.
        item.iconBitmap = Bitmap.createScaledBitmap(bitmap, ICON_SIZE, ICON_SIZE * bitmap.getHeight() / bitmap.getWidth(), true);
        return item;
    }
}
