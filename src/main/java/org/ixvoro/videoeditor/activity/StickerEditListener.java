/*
 * Connects the sticker edit bar to the activity's sticker store and video preview. onChange writes
 * the new start and end ratios into the matching sticker, selects it, seeks the preview to
 * whichever edge moved and updates the progress bar and time label. onConfirm opens the sticker
 * view or GIF library by stickerMode, or else adds a text item while fewer than 30 text items
 * exist.
 */
package org.ixvoro.videoeditor.activity;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.sticker.StickerItem2;
import org.ixvoro.slideshow.sticker.StickerStore;
import org.ixvoro.videoeffect.widget.StickerEditBar;

class StickerEditListener implements StickerEditBar.StickerEditControlListener {
    final VideoEditorActivity activity;

    StickerEditListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onChange(int i, float f, float f2, boolean z) {
        // Any range change marks the project as unsaved.
        this.activity.projectSaved = false;
        StickerItem2 stickerItem2;
        if (this.activity.stickerManager != null) {
            stickerItem2 = this.activity.stickerManager.getStickerByType(i, this.activity.stickerMode);
            if (stickerItem2 != null) {
                boolean z2;
                // Ratios are compared at 1/1000 resolution by truncating to int, so changes
                // smaller than 0.001 count as no change.
                int i2 = (int) (stickerItem2.startRatio * 1000.0f);
                int i3 = (int) (stickerItem2.endRatio * 1000.0f);
                float f3;
                // The seek goes to the end only when z is false, the start is unchanged and the
                // end changed; example: stored 0.2 to 0.5, new 0.2 to 0.6 gives 200 == 200 and 600
                // != 500, so it seeks to 0.6; in all other cases it seeks to the start.
                if (z || ((int) (1000.0f * f)) != i2 || ((int) (1000.0f * f2)) == i3) {
                    f3 = f;
                    z2 = true;
                } else {
                    f3 = f2;
                    z2 = false;
                }
                // The new ratios are stored only after the old ones have been read for the
                // comparison above.
                stickerItem2.startRatio = f;
                stickerItem2.endRatio = f2;
                if (this.activity.videoShowView != null) {
                    int i4;
                    // With z set, the selection is first cleared with -1 and then set again to
                    // this sticker.
                    if (z) {
                        this.activity.videoShowView.selectSticker(-1);
                    }
                    this.activity.videoShowView.selectSticker(stickerItem2.id);
                    // Ratio times total length gives the seek position; example: 60000 ms total
                    // and 0.6 gives 36000 ms.
                    int position = (int) (((float) this.activity.videoShowView.getTotalTimeMs()) * f3);
                    // The progress bar is set 10 ms inside the range, after the start or before
                    // the end; example: seeking to the end at 36000 shows 35990.
                    if (z2) {
                        i4 = position + 10;
                    } else {
                        i4 = position - 10;
                    }
                    this.activity.videoShowView.seekTo(position);
                    if (this.activity.progressBar != null) {
                        this.activity.progressBar.setProgress(i4);
                        TextView timeView = this.activity.currentTimeText;
                        String format = "%02d:%02d";
                        Object[] objArr = new Object[2];
                        // i3 is reused here for whole seconds, formatted as mm:ss; 35990 ms gives
                        // 35 s, shown as 00:35.
                        i3 = i4 / 1000;
                        objArr[0] = Integer.valueOf(i3 / 60);
                        objArr[1] = Integer.valueOf(i3 % 60);
                        timeView.setText(String.format(format, objArr));
                    }
                }
            }
        }
    }

    @Override
    public void onConfirm() {
        // Mode 1 opens the sticker view and mode 3 the GIF library; every other mode takes the
        // text path below.
        if (this.activity.stickerMode == 1) {
            this.activity.showStickerView();
        } else if (this.activity.stickerMode == 3) {
            this.activity.openGifLibrary();
        } else {
            if (this.activity.stickerManager == null) {
                this.activity.stickerManager = new StickerStore();
            }
            // Type 2 items are capped at 30; at the cap a toast with the limit is shown and
            // nothing is added.
            if (this.activity.stickerManager.getCountByType(2) >= 30) {
                String format = String.format(this.activity.getResources().getString(R.string.max_text_toast), new Object[]{Integer.valueOf(30)});
                ToastCompat.showText(this.activity, format, Toast.LENGTH_LONG);
                return;
            }
            // Any open sticker panel is detached from its parent, released and cleared before text
            // is added.
            if (this.activity.stickerPanel != null) {
                ViewGroup viewGroup = (ViewGroup) this.activity.stickerPanel.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(this.activity.stickerPanel);
                }
                this.activity.stickerPanel.release();
                this.activity.stickerPanel = null;
            }
            // Text is added only when the text view exists; otherwise the confirm ends after the
            // panel is removed.
            if (this.activity.textView != null) {
                this.activity.textView.addText();
            }
        }
    }
}
