/*
 * Handles sticker panel controls for the slideshow screen. It edits the activity's sticker store,
 * stickerSlot and slide view. type is fixed when the listener is created, while curStickerType is
 * read from the activity on each call. Confirm and cancel hand their view cleanup to runnables
 * posted 100 ms later.
 */
package org.ixvoro.slideshow.activity;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.ixvoro.slideshow.sticker.StickerItem2;
import org.ixvoro.slideshow.sticker.StickerPanel;
import org.ixvoro.slideshow.sticker.StickerStore;
import org.ixvoro.cache.ToastCompat;

class StickerEventListener implements StickerPanel.StickerControlListener {
    final int type;
    final SlideShowActivity activity;

    StickerEventListener(SlideShowActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onRangeAdjusted(int id, float start, float end) {
        // Playback is paused and the project is marked unsaved before the sticker's time range
        // changes.
        if (activity.slideView != null) {
            activity.slideView.pause();
        }
        activity.hasSavedVideo = false;
        if (activity.stickerManager != null) {
            // The sticker is found by id together with the activity's current sticker type. An
            // unknown id changes nothing.
            StickerItem2 item = activity.stickerManager.getStickerByType(id, activity.curStickerType);
            if (item != null) {
                item.startRatio = start;
                item.endRatio = end;
                // The start ratio times the video duration gives the selection time. For example,
                // 0.25 of 8000 gives 2000.
                int timestamp = (int) (start * activity.slideView.getDuration());
                if (activity.slideView != null) {
                    if (activity.stickerSlot != id) {
                        activity.stickerSlot = id;
                    }
                    activity.slideView.selectSticker(item.id, timestamp);
                }
                // ForwardSelectRunnable is posted with the same timestamp to the activity's UI
                // handler.
                activity.uiHandler.post(new ForwardSelectRunnable(this, timestamp));
            }
        }
    }

    @Override
    public void onConfirm() {
        // stickerSlot is set to -1, which none of the ids stored into it by onRangeAdjusted can
        // be. The confirm, cancel, flip and reset handlers all end with it at -1.
        activity.stickerSlot = -1;
        if (activity.slideView != null) {
            // new Handler() posts to the calling thread's looper, so the cleanup runs 100 ms after
            // this callback returns.
            new Handler().postDelayed(new ResetTimelineRunnable(this), 100);
        }
    }

    @Override
    public void onCancel() {
        activity.stickerSlot = -1;
        if (activity.slideView != null) {
            new Handler().postDelayed(new HideTimelineRunnable(this), 100);
        }
    }

    @Override
    public void onFlip() {
        if (activity.stickerEditView != null) {
            activity.stickerEditView.release();
            FrameLayout already = (FrameLayout) activity.findViewById(R.id.activity_frame);
            // The edit view is removed only if it is a child of activity_frame. The field is
            // cleared either way.
            if (already.indexOfChild(activity.stickerEditView) >= 0) {
                already.removeView(activity.stickerEditView);
            }
            activity.stickerEditView = null;
        }
        if (activity.slideView != null) {
            activity.slideView.resume();
        }
        activity.stickerSlot = -1;
    }

    @Override
    public void onReset() {
        // The activity's current type 1 opens the new sticker bar. Otherwise the listener's own
        // type 3 opens the GIF library. Any other case adds a text sticker.
        if (activity.curStickerType == 1) {
            activity.showStickerNewBar();
        } else if (type == 3) {
            activity.openGifLibrary();
        } else {
            if (activity.stickerManager == null) {
                activity.stickerManager = new StickerStore();
            }
            // No more than 30 type-2 stickers are allowed. At 30, a toast shows the limit and
            // nothing is added.
            if (activity.stickerManager.getCountByType(2) >= 30) {
                String msg = String.format(activity.getResources().getString(R.string.max_text_toast), new Object[]{Integer.valueOf(30)});
                ToastCompat.showText(activity, msg, Toast.LENGTH_LONG);
            } else {
                if (activity.stickerEditView != null) {
                    // Any open sticker edit view is removed from its parent and released before
                    // the new text is added.
                    ViewGroup parent = (ViewGroup) activity.stickerEditView.getParent();
                    if (parent != null) {
                        parent.removeView(activity.stickerEditView);
                    }
                    activity.stickerEditView.release();
                    activity.stickerEditView = null;
                }
                if (activity.textStickerView != null) {
                    activity.textStickerView.addText();
                }
            }
        }
        activity.stickerSlot = -1;
    }
}
