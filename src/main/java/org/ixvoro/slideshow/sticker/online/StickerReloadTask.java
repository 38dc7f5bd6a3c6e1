/*
 * Runnable that calls StickerManager2.getInstance with the stored context, only for that call's
 * side effects.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;

import org.ixvoro.slideshow.sticker.StickerManager2;

final class StickerReloadTask implements Runnable {
    final Context context;

    StickerReloadTask(Context context){
        this.context = context;
    }

    @Override
    public void run() {
        StickerManager2.getInstance(context);
    }
}
