/*
 * Builds one shared, lazily created list of image backgrounds and loads every item's picture and
 * icon in the constructor through BackgroundItemLoader. The "none" item then gets its icon
 * separately. After that, callers only read items by position.
 */
package org.ixvoro.instatextview.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.instatextview.R;

/**
 * The image backgrounds of the full text editor. Item 0 is "none" and removes the background.
 */
public class BackgroundProvider {
    private static BackgroundProvider instance;
    private final List<BackgroundItem> items = new ArrayList<BackgroundItem>();

    /**
     * The loader returns item 0 untouched because its resource id is 0, so its icon has to be set
     * separately after the loop.
     */
    private BackgroundProvider(Context context) {
        items.add(new BackgroundItem(0, 0, 0, 0, 0, "#FFFFFF"));
        items.add(new BackgroundItem(R.drawable.text_image_bg_1, 12, 12, 12, 12, "#FFFFFF"));
        items.add(new BackgroundItem(R.drawable.text_image_bg_2, 16, 10, 16, 22, "#333333"));
        items.add(new BackgroundItem(R.drawable.text_image_bg_3, 10, 10, 10, 10, "#FFFFFF"));
        for (BackgroundItem item : items) {
            BackgroundItemLoader.load(item, context);
        }
        // The "none" item shows the "none" mark as its icon.
        items.get(0).iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.none);
    }

    public static synchronized BackgroundProvider getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the lasting instance holds no reference to the
            // caller's activity or view context.
            instance = new BackgroundProvider(context.getApplicationContext());
        }
        return instance;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * position must lie in 0 to getCount() - 1; any other value makes the ArrayList throw
     * IndexOutOfBoundsException.
     */
    public BackgroundItem getBackground(int position) {
        return items.get(position);
    }
}
