/*
 * Opens the editor that matches a selected sticker's type. Type 1 opens the Sticker panel, 2 the
 * Text panel and 3 the Gif panel. Types 4 and 5 put the title edit view over the root layout and
 * set text callbacks on it. Any other type does nothing.
 */
package org.ixvoro.videoeditor.activity;

import android.view.ViewGroup;

import org.ixvoro.slideshow.sticker.StickerItem2;
import org.ixvoro.videoeditor.activity.VideoEditorActivity.BottomType;
import org.ixvoro.videoeditor.activity.VideoEditorActivity.StickerAddTextListener;
import org.ixvoro.videoeditor.activity.VideoEditorActivity.TitleEditCallback;

class StickerSelectRunnable implements Runnable {
    final VideoEditorActivity activity;
    final StickerItem2 sticker;

    StickerSelectRunnable(VideoEditorActivity sticker2, StickerItem2 stickerItem2) {
        this.activity = sticker2;
        this.sticker = stickerItem2;
    }

    @Override
    public void run() {
        int i = this.sticker.type;
        if (i == 1) {
            this.activity.onSetBottom(BottomType.Sticker);
        } else if (i == 2) {
            this.activity.onSetBottom(BottomType.Text);
        } else if (i == 3) {
            this.activity.onSetBottom(BottomType.Gif);
        } else if (i == 4 || i == 5) {
            // Existing title views are removed before the title edit view is added again.
            this.activity.removeTitleViews();
            // The callbacks are set only when textView exists, but the title edit view is added
            // either way.
            if (this.activity.textView != null) {
                // The add-text listener receives true for type 4 and false for type 5, the only
                // difference between those two paths.
                this.activity.textView.setFinishAddTextCall(new StickerAddTextListener(this.activity, this.sticker.type == 4));
                this.activity.textView.setFinishEditTextCall(new TitleEditCallback(this.activity));
            }
            // The title edit view fills the root layout. Adding it while
            // it already has a parent throws.
            this.activity.rootLayout.addView(this.activity.titleEditView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
