package org.valvanix.libsticker.sticker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import org.ixvoro.sys.onlineImage.ImageLoader2;
import org.ixvoro.sys.resource.WBRes;

/**
 * A sticker, or a sticker group of StickerManager2: name, icon and selected icon (assets for the
 * built-in groups, URLs for online ones) and for a group its stickers' URL prefix and count, its
 * place in the list, its lock and "new" tag.
 */
public class StickerItem extends WBRes {

    /**
     * Kept here as well as in the superclass because getIconBitmap reads it.
     */
    Context context;
    private String selectIconFileName;
    private String stickersFileName;
    private int stickerNumber;
    private int position;
    private boolean locked;
    private boolean newTag;
    /**
     * needDownload is stored and returned only; nothing in this class reads it.
     */
    private boolean needDownload;

    @Override
    public void setContext(Context context) {
        super.setContext(context);
        this.context = context;
    }

    public String getSelectIconFileName() {
        return selectIconFileName;
    }

    public void setSelectIconFileName(String selectIconFileName) {
        this.selectIconFileName = selectIconFileName;
    }

    /**
     * URL prefix of the group's stickers; sticker i is prefix + i + ".png".
     */
    public String getStickersFileName() {
        return stickersFileName;
    }

    public void setStickersFileName(String stickersFileName) {
        this.stickersFileName = stickersFileName;
    }

    public int getStickerNumber() {
        return stickerNumber;
    }

    public void setStickerNumber(int stickerNumber) {
        this.stickerNumber = stickerNumber;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isNewTag() {
        return newTag;
    }

    public void setNewTag(boolean newTag) {
        this.newTag = newTag;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }

    /**
     * An asset icon is decoded and returned; an online icon comes from the download cache, or is
     * downloaded in the background into the view while null is returned.
     */
    public Bitmap getIconBitmap(ImageView view) {
        // Without a file name or a context there is nothing to load, so null is returned.
        if (getIconFileName() == null || context == null) {
            return null;
        }
        if (getIconType() == LocationType.ONLINE) {
            // Can return null; the callback gets this item and the view, so the icon can be set
            // there once it arrives.
            return ImageLoader2.getInstance().loadBitmap(context, getIconFileName(), new StickerImageCallback(this, view));
        }
        // Try-with-resources closes the asset stream whether or not decoding succeeds.
        try (InputStream in = context.getAssets().open(getIconFileName())) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing or unreadable asset gives null rather than an exception.
            return null;
        }
    }
}
