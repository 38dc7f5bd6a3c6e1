/*
 * Listener for text sticker events that keeps the activity's sticker store and video view in step.
 * Editing flags the store entry and replaces the current sticker bitmap, and adding creates a text
 * entry in the store and shows it. Both mark the work unsaved and then post a task that switches
 * the bottom panel back to Text.
 */
package org.ixvoro.videoeffect.activity;

import android.graphics.Bitmap;

import org.ixvoro.instatextview.textview.InstaTextView3;
import org.ixvoro.slideshow.sticker.StickerItem2;
import org.ixvoro.slideshow.sticker.StickerStore;
import org.ixvoro.sys.sticker.base.Sticker;

class StickerListener implements InstaTextView3.StickerEventListener {
    final VideoEffectActivity activity;

    StickerListener(VideoEffectActivity a) {
        activity = a;
    }

    @Override
    public void onTextEdited(Sticker sticker) {
        activity.isSaved = false;
        if (activity.stickerManager != null && sticker != null) {
            StickerItem2 item = activity.stickerManager.findStickerById(sticker.id);
            if (item != null) {
                // An unknown id leaves the store unchanged, but the video view is still updated
                // below.
                item.needRsCropIcon = true;
            }
            if (activity.videoView != null) {
                // The old bitmap is removed before the new one is added, and the sticker is
                // selected again even when it has no bitmap.
                activity.videoView.removeCurSticker();
                Bitmap bp = sticker.getBitmap();
                if (bp != null) {
                    activity.videoView.addStickerBitmap(bp);
                }
                activity.videoView.setCurSelSticker(sticker);
            }
        }
        activity.uiHandler.post(new TextEnterTaskAlt(this));
    }

    @Override
    public void onTextAdded(Sticker sticker) {
        activity.isSaved = false;
        if (activity.stickerManager == null) {
            // The store is created lazily when the first text is added.
            activity.stickerManager = new StickerStore();
        }

        if (sticker != null) {
            StickerItem2 item = new StickerItem2();
            // The entry takes the sticker's id so that later edits can find it with
            // findStickerById.
            item.id = sticker.id;
            // text sticker type
            item.type = 2;
            // Text entries keep no icon; the sticker itself is stored as textRes.
            item.icon = null;
            item.textRes = sticker;
            activity.stickerManager.addSticker(item);

            if (activity.videoView != null) {
                activity.videoView.setCurSelSticker(sticker);

                Bitmap bp = sticker.getBitmap();
                if (bp != null) {
                    activity.videoView.addStickerBitmap(bp);
                }
                activity.videoView.refreshSticker(0);
            }
        }
        // The panel switch is posted even for a null sticker.
        activity.uiHandler.post(new TextEnterTask(this));
    }
}
