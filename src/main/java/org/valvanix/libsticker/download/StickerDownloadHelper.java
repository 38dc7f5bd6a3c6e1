package org.valvanix.libsticker.download;

import android.app.Activity;
import android.content.Context;

import org.valvanix.libsticker.sticker2.DownloadCallback;

/**
 * Downloads locked sticker groups for the sticker library; the library's user hands one in.
 * The library calls init and setListener when a locked group has no download record, and asks
 * checkActivity whether the helper will prompt in that activity.
 */
public interface StickerDownloadHelper {

    /**
     * Called before setListener.
     */
    void init(Context context);

    void setListener(DownloadCallback listener);

    /**
     * The library asks this before prompting for a download in that activity.
     */
    boolean checkActivity(Activity activity);
}
