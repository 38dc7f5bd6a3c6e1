/*
 * Holds the settings of one theme entry as public fields (durations, grid and layout numbers,
 * transition lists, display text) along with a cached thumbnail bitmap. loadBitmap decodes the
 * thumbnail from the app assets when source is 0, or from a file under basePath when onSdCard is
 * set. It keeps the decoded bitmap and returns it until recycleBitmap releases it. The playing and
 * loaded flags are private and are reached through their accessors. setLoaded and setLocked both
 * write the loaded flag.
 */
package org.ixvoro.slideshow.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.ads.NativeAd;

import java.io.File;
import java.util.List;

import org.ixvoro.slideshow.useless.ITheme;

public class ThemeItem implements ITheme {

    public String dirPath = null;
    public int level = 0;
    public String fileName = null;
    public int kind = 0;
    // 0: the thumb is read from the assets
    public int source = 0;
    public int duration = 30;
    public int resId;
    public String packageName;

    // the thumb is read from basePath instead of the assets
    public boolean onSdCard = false;

    public String basePath = null;

    public int pos = 0;

    public String text = null;

    public int flag = 0;

    public int step = 0;
    public String name;
    public String path;

    public int type;

    public int order;
    // sort position of an online theme (theme.json "sort_num"); ThemeManager sorts by it
    public int index;
    public int selection = -1;

    public boolean enabled = false;

    public boolean locked = false;

    public int intensity = 0;
    public int speed = 0;

    public int scale = 0;
    public int offsetX = 0;
    public int offsetY = 0;

    public int rotation = 0;

    public List<ThemeInfo> inTrans = null;
    public List<ThemeInfo> outTrans = null;
    public List<ThemeInfo> midTrans = null;
    public List<ThemeInfo> extraTrans = null;

    public boolean isNew = false;

    public List<Integer> colors = null;

    public int count = 0;

    public int durationMs = 1000;
    public int minDuration = 1000;
    public int maxDuration = 1000;

    public int maxCount = -1;

    public List<KeyFrame> transAdapters = null;

    public int index2 = 0;

    public int startIndex = -1;
    public int endIndex = -1;

    public List<KeyFrame> transAdapterList = null;

    // next entry of transAdapterList to hand out
    public int adapterIndex = 0;

    public int tag = 0;

    public List<String> names = null;

    public int columns = 0;
    public int rows = 0;
    public int padding = 16;

    public int maxWidth = -1;

    public String label = null;

    private boolean loaded = false;

    private boolean playing = false;

    private NativeAd nativeAd = null;

    /**
     * Thumbnail cache shared by loadBitmap and recycleBitmap; it is package-private, so classes in
     * the same package can read or replace it directly.
     */
    Bitmap bitmap = null;

    public boolean isPlaying() {
        return playing;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Recycles the cached bitmap unless it already is recycled, then drops the reference so the
     * next loadBitmap decodes a fresh one.
     */
    public void recycleBitmap() {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * The lock is the flag isLoaded reports: a locked theme shows its badge and asks for the
     * rewarded video before it is applied.
     */
    public void setLocked(boolean locked) {
        // Writes the same field as setLoaded, so whichever of the two runs last decides isLoaded;
        // the public locked field is left untouched.
        this.loaded = locked;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }

    public Bitmap loadBitmap(Context context) {
        // A live cached bitmap is returned as is; a recycled one falls through and is decoded
        // again.
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        if (source == 0) {
            try {
                bitmap = BitmapFactory.decodeStream(context.getAssets().open(fileName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With source not 0 and onSdCard false nothing is decoded, and the field is returned
            // unchanged: null, or a recycled bitmap.
            if (onSdCard) {
                try {
                    // Example: basePath "themes" and fileName "a.png" give "themes/a.png" with the
                    // platform separator. A failed decode leaves null in the field, so the next
                    // call tries again.
                    bitmap = BitmapFactory.decodeFile(basePath + File.separator +  fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Empty bodies for the three ITheme methods.
     */
    @Override
    public void ita() {

    }
    @Override
    public void itb() {

    }
    @Override
    public void itc() {

    }
}
