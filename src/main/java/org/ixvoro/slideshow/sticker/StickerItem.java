/*
 * Data holder for one sticker entry read from a database row. On top of the base resource name, it
 * keeps link fields, a file location, a download state and a file type.
 */
package org.ixvoro.slideshow.sticker;

import android.database.Cursor;

import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.useless.ISlideShowSticker;

public class StickerItem extends WBRes implements ISlideShowSticker{
    private String iconUrl;
    private String url;
    private String filePath;
    private String imageUrl;
    /**
     * Defaults are download state 2 and file type 1 until a setter or fromCursor changes them.
     */
    private int downloadState = 2;
    private int fileType = 1;

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    /**
     * 文件路径
     */
    public String getFilePath() {
        return filePath;
    }

    public int getFileType() {
        return fileType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Reads the row the cursor already points at, finding each column by its name, and copies
     * title, _data, download_state, url, file_type and image_url into a new item.
     */
    public static StickerItem fromCursor(Cursor sticker_item_cursor) {
        StickerItem item = new StickerItem();
        item.setName(sticker_item_cursor.getString(sticker_item_cursor.getColumnIndex("title")));
        item.setFilePath(sticker_item_cursor.getString(sticker_item_cursor.getColumnIndex("_data")));
        item.setDownloadState(sticker_item_cursor.getInt(sticker_item_cursor.getColumnIndex("download_state")));
        // The icon URL takes the local _data path first and falls back to the icon_url column only
        // when that path is null.
        item.setIconUrl(item.getFilePath());
        if(item.getIconUrl() == null) {
            item.setIconUrl(sticker_item_cursor.getString(sticker_item_cursor.getColumnIndex("icon_url")));
        }
        item.setUrl(sticker_item_cursor.getString(sticker_item_cursor.getColumnIndex("url")));
        item.setFileType(sticker_item_cursor.getInt(sticker_item_cursor.getColumnIndex("file_type")));
        item.setImageUrl(sticker_item_cursor.getString(sticker_item_cursor.getColumnIndex("image_url")));
        return item;
    }

    @Override
    public void issga() {

    }

    @Override
    public void issgb() {

    }

    @Override
    public void issgc() {

    }
}
