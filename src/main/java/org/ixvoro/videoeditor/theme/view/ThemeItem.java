/*
 * Describes one entry in the theme list, optionally wrapping a slideshow ThemeItem, and can decode
 * its thumbnail from filePath. SpecialEffectAdapter shows label as the title and calls loadBitmap
 * when the wrapped theme is absent or has onSdCard set.
 */
package org.ixvoro.videoeditor.theme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ThemeItem {
    public String id = "";
    public String label = "None";
    public int sourceType = 0;
    public boolean selected = false;
    public String assetPath = null;
    public String filePath = null;
    public boolean downloaded = false;
    public boolean locked = false;
    // Marks a theme shown with the "new" badge.
    public boolean hot = false;
    public org.ixvoro.slideshow.theme.ThemeItem theme = null;

    /**
     * Returns null when filePath is null or decoding fails; exceptions are printed, not thrown.
     */
    public Bitmap loadBitmap(Context context) {
        InputStream is = null;
        if (filePath != null) {
            try {
                // A sourceType of 0 treats filePath as a path inside the app's assets, and any
                // other value reads it as a file on disk, which decodeFile opens and closes
                // itself.
                if (sourceType == 0) {
                    is = context.getAssets().open(this.filePath);
                    return BitmapFactory.decodeStream(is);
                }
                return BitmapFactory.decodeFile(this.filePath);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The asset stream is closed here whether decoding returned or threw, and an error
                // while closing is ignored.
                try {
                    if(is != null) {
                        is.close();
                    }
                } catch (IOException ex) {
                }
            }
        }
        return null;
    }
}
