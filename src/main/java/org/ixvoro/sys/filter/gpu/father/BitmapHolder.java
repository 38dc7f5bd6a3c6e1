package org.ixvoro.sys.filter.gpu.father;

import android.graphics.Bitmap;

/**
 * A filter that holds a bitmap as one of its inputs.
 */
public interface BitmapHolder {
    /**
     * The bitmap the filter draws from, or null.
     */
    Bitmap getBitmap();
}
