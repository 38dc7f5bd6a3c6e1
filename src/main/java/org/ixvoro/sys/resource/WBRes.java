package org.ixvoro.sys.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Base of every item shown in the resource lists (filters, backgrounds, stickers, frames...): a
 * name, an icon that lives in the app resources, the assets, a cache file or a downloaded file,
 * and the caption shown under the icon.
 */
public class WBRes {

    /**
     * Where a file of the resource lives. RES: an app resource id; ASSERT: a path in the assets;
     * CACHE: a file path; ONLINE: a downloaded file path; FILTERED: made by filtering a source
     * bitmap (the filter resources draw it themselves).
     */
    public enum LocationType {
        RES, ASSERT, CACHE, ONLINE, FILTERED
    }

    protected Context context;
    protected String name;
    protected String iconFileName;
    protected int iconID;
    protected LocationType iconType;
    protected String showText;
    protected boolean isShowText = false;
    protected int textColor = 0;
    protected boolean isCircle = false;
    protected boolean asyncIcon = false;

    public WBRes() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context == null ? null : context.getResources();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public int getIconID() {
        return iconID;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public LocationType getIconType() {
        return iconType;
    }

    public void setIconType(LocationType iconType) {
        this.iconType = iconType;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public boolean getIsShowText() {
        return isShowText;
    }

    public void setIsShowText(boolean isShowText) {
        this.isShowText = isShowText;
    }

    /**
     * 0 means the list keeps its own text color.
     */
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public void setCircle(boolean circle) {
        this.isCircle = circle;
    }

    /**
     * True when the icon comes later through getAsyncIconBitmap; getIconBitmap then gives only a
     * placeholder.
     */
    public boolean getAsyncIcon() {
        return asyncIcon;
    }

    public void setAsyncIcon(boolean asyncIcon) {
        this.asyncIcon = asyncIcon;
    }

    /**
     * Decodes the icon from where iconType says; null when there is no context, no icon or the
     * decode fails.
     */
    public Bitmap getIconBitmap() {
        // getResources and every decode need the context, so without one no icon can load.
        if (context == null || iconType == null) {
            return null;
        }
        // RES is checked before the file-name test because a resource icon has no file name;
        // iconID is read only for RES.
        if (iconType == LocationType.RES) {
            return BitmapFactory.decodeResource(getResources(), iconID);
        }
        if (iconFileName == null) {
            return null;
        }
        if (iconType == LocationType.ASSERT) {
            return decodeAsset(getResources(), iconFileName);
        }
        // CACHE and ONLINE both read a plain file path; FILTERED and any other type give null
        // here.
        if (iconType == LocationType.CACHE || iconType == LocationType.ONLINE) {
            return BitmapFactory.decodeFile(iconFileName);
        }
        return null;
    }

    /**
     * Hands the icon to the callback; the base class decodes it at once on the calling thread.
     */
    public void getAsyncIconBitmap(BitmapCallback callback) {
        // The icon is decoded even when callback is null, and a null bitmap is still passed on, so
        // callbacks must accept null.
        Bitmap bitmap = getIconBitmap();
        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }

    /**
     * Any failure to open or decode the asset, such as a missing path, gives null rather than an
     * exception.
     */
    static Bitmap decodeAsset(Resources resources, String path) {
        if (resources == null || path == null) {
            return null;
        }
        // try-with-resources closes the asset stream on success and on failure.
        try (InputStream is = resources.getAssets().open(path)) {
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
