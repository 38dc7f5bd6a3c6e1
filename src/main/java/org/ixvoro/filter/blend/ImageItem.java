/*
 * One blend input: a bitmap until uploaded, then its texture id (-1 means none).
 */
package org.ixvoro.filter.blend;

import android.graphics.Bitmap;

public class ImageItem {
    public int state = 0;
    public String path = null;
    public Bitmap bitmap;
    public int textureId = -1;
    public boolean cached = false;
}
