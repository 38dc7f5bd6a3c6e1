/*
 * Reacts to the slide show's sticker bar. Closing disposes the bar and detaches it. Loading
 * resources starts a bitmap load for each picked image, resets the editor and detaches the bar. It
 * then shows, refreshes or removes the sticker editor depending on how many stickers the store
 * holds.
 */
package org.ixvoro.slideshow.activity;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import org.ixvoro.slideshow.sticker.StickerStore;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;
import org.valvanix.libsticker.sticker.StickerNewBarView;

class SlideShowStickerListener implements StickerNewBarView.StickerBarListener {
    final SlideShowActivity activity;

    SlideShowStickerListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerBarClosed() {
        this.activity.isInEditMode = false;
        // The null check makes a second close, after the bar is already gone, do nothing.
        if (this.activity.stickerBarView != null) {
            this.activity.stickerBarView.dispose();
            FrameLayout flyoutBar = (FrameLayout) this.activity.findViewById(R.id.flyout_content);
            if (flyoutBar.indexOfChild(this.activity.stickerBarView) >= 0) {
                flyoutBar.removeView(this.activity.stickerBarView);
            }
            this.activity.stickerBarView = null;
        }
    }

    @Override
    public void onStickerResourcesLoaded(List<WBRes> wbResList) {
        this.activity.isInEditMode = false;
        // The store is created lazily so that getCount below always has an object, even when
        // nothing was picked.
        if (this.activity.stickerManager == null) {
            this.activity.stickerManager = new StickerStore();
        }
        if (!(this.activity.slideView == null || wbResList == null || wbResList.size() <= 0)) {
            for (WBRes wbRes : wbResList) {
                // The cast comes before the null check: a null element casts without error and is
                // then skipped, while a non-image resource throws ClassCastException.
                WBImageRes wbImageRes = (WBImageRes) wbRes;
                if (wbRes != null) {
                    wbImageRes.loadImageBitmap(this.activity, new BitmapLoadCallback(this, wbImageRes));
                }
            }
            // The loads only start here and finish later through BitmapLoadCallback. hasSavedVideo
            // is cleared only when a non-empty list arrived and the slide view exists.
            this.activity.hasSavedVideo = false;
            this.activity.runOnUiThread(new ResetEditorRunnable(this));
        }
        // Unlike onStickerBarClosed, this path calls dispose without a null check, so
        // stickerBarView must still be set. The bar is removed only when it is a child of
        // flyout_content.
        this.activity.stickerBarView.dispose();
        FrameLayout flyoutBarX = (FrameLayout) this.activity.findViewById(R.id.flyout_content);
        if (flyoutBarX.indexOfChild(this.activity.stickerBarView) >= 0) {
            flyoutBarX.removeView(this.activity.stickerBarView);
        }
        this.activity.stickerBarView = null;
        // A positive count opens the editor with argument 1 the first time, or refreshes an
        // existing editor with the store and the current sticker type. An empty store detaches and
        // releases any existing editor.
        if (this.activity.stickerManager.getCount() > 0) {
            if (this.activity.stickerEditView == null) {
                this.activity.showStickerEditor(1);
            } else {
                this.activity.stickerEditView.setData(this.activity.stickerManager, this.activity.curStickerType);
            }
        } else if (this.activity.stickerEditView != null) {
            ViewGroup parent = (ViewGroup) this.activity.stickerEditView.getParent();
            if (parent != null) {
                parent.removeView(this.activity.stickerEditView);
            }
            this.activity.stickerEditView.release();
            this.activity.stickerEditView = null;
        }
    }
}
