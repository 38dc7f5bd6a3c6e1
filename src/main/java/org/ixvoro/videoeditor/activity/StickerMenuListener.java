/*
 * Handles clicks in the sticker picker panel: a group click opens the online download screen, a
 * sticker click loads its bitmap through StickerImageCallback, close opens the materials library,
 * and apply closes the picker and returns to the sticker bottom panel.
 */
package org.ixvoro.videoeditor.activity;

import android.content.Intent;
import android.widget.FrameLayout;

import org.ixvoro.slideshow.sticker.BitmapSticker;
import org.ixvoro.slideshow.sticker.StickerPanelView;
import org.ixvoro.slideshow.sticker.json.LibMaterialsActivity;
import org.ixvoro.slideshow.sticker.online.OnlineDownloadView;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.sys.resource.WBRes;

class StickerMenuListener implements StickerPanelView.StickerItemClickListener {
    final VideoEditorActivity activity;

    StickerMenuListener(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void onGroupItemClicked(GroupRes groupRes, int i) {
        // The group's unique id and a download_into value of 1 are passed along, and the result
        // returns to the activity under request code 10100.
        Intent intent = new Intent(this.activity, OnlineDownloadView.class);
        intent.putExtra("resUniqid", groupRes.getUniqid());
        intent.putExtra("download_into", 1);
        this.activity.startActivityForResult(intent, 10100);
    }

    @Override
    public void onStickerItemClicked(WBRes wBRes, int i) {
        // The cast assumes every item in this panel is a BitmapSticker; the rest of the work
        // happens when the image load calls back.
        BitmapSticker bitmapSticker = (BitmapSticker) wBRes;
        bitmapSticker.loadImage(this.activity, new StickerImageCallback(this, bitmapSticker));
    }

    @Override
    public void onCloseClicked() {
        // The library opens with mode 1 at index 0, and its result returns under request code
        // 10101.
        Intent intent = new Intent(this.activity, LibMaterialsActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("index", 0);
        this.activity.startActivityForResult(intent, 10101);
    }

    @Override
    public void onApplyClicked() {
        // panelShowing is cleared even when there is no picker view to remove.
        this.activity.panelShowing = false;
        if (this.activity.stickerView != null) {
            this.activity.stickerView.releaseAdapters();
            FrameLayout frameLayout = (FrameLayout) this.activity.findViewById(R.id.time_edit_layout);
            if (frameLayout.indexOfChild(this.activity.stickerView) >= 0) {
                frameLayout.removeView(this.activity.stickerView);
            }
            this.activity.stickerView = null;
            // The bottom panel switch is posted only when a picker view existed and was torn down
            // here.
            this.activity.uiHandler.post(new StickerModeRunnable(this));
        }
    }
}
