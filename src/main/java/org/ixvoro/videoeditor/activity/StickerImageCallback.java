/*
 * Receives the loaded bitmap of a chosen sticker and puts it into the video. It enforces a limit
 * of 15 stickers, adds the bitmap to the preview, records the returned id in the sticker store,
 * rewinds the preview and tears down the sticker picker view. It then refreshes the sticker panel
 * and posts StickerBottomRunnable so the bottom panel switches to stickers after the current UI
 * work.
 */
package org.ixvoro.videoeditor.activity;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.sticker.BitmapSticker;
import org.ixvoro.slideshow.sticker.StickerItem2;
import org.ixvoro.sys.resource.WBImageRes;

class StickerImageCallback implements WBImageRes.OnImageLoadListener {
    final StickerMenuListener menu;
    final BitmapSticker sticker;

    StickerImageCallback(StickerMenuListener stickerMenuListener, BitmapSticker bitmapSticker) {
        this.menu = stickerMenuListener;
        this.sticker = bitmapSticker;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        VideoEditorActivity videoEditorActivity = this.menu.activity;
        // Without a preview the count is 0, so the limit never blocks in that case.
        int countByType = videoEditorActivity.videoShowView != null ? videoEditorActivity.videoShowView.getStickerCount() : 0;
        if (countByType >= 15) {
            String message = videoEditorActivity.getResources().getString(R.string.max_sticker_toast);
            ToastCompat.showText(videoEditorActivity, message, Toast.LENGTH_LONG);
            return;
        }
        // -1 stands for no id when there is no preview to add to.
        int i = -1;
        if (videoEditorActivity.videoShowView != null) {
            i = videoEditorActivity.videoShowView.addStickerFromBitmap(bitmap);
        }
        // Only a positive id is recorded, and only if the store exists; an id of 0 or -1 leaves
        // the store unchanged while the steps below still run.
        if (!(videoEditorActivity.stickerManager == null || i <= 0)) {
            StickerItem2 stickerItem22 = new StickerItem2();
            stickerItem22.id = i;
            stickerItem22.icon = this.sticker;
            videoEditorActivity.stickerManager.addSticker(stickerItem22);
        }
        // The project is marked unsaved even when the store did not record the sticker.
        videoEditorActivity.projectSaved = false;
        if (videoEditorActivity.videoShowView != null) {
            videoEditorActivity.videoShowView.seekTo(0);
        }
        if (videoEditorActivity.stickerView != null) {
            videoEditorActivity.stickerView.releaseAdapters();
        }
        // The picker lives in time_edit_layout; it is removed there only if still attached, and
        // the field is cleared either way.
        FrameLayout frameLayout = (FrameLayout) videoEditorActivity.findViewById(R.id.time_edit_layout);
        if (frameLayout.indexOfChild(videoEditorActivity.stickerView) >= 0) {
            frameLayout.removeView(videoEditorActivity.stickerView);
        }
        videoEditorActivity.stickerView = null;
        // The panel is given the current store and sticker mode so it lists the new sticker.
        if (videoEditorActivity.stickerPanel != null) {
            videoEditorActivity.stickerPanel.setSticker(videoEditorActivity.stickerManager, videoEditorActivity.stickerMode);
        }
        // Switching the bottom panel is posted, so it runs after this callback returns.
        videoEditorActivity.uiHandler.post(new StickerBottomRunnable(this));
    }

    @Override
    public void onImageLoadFailed() {
        // A failed load shows a long toast and adds nothing.
        ToastCompat.showText(this.menu.activity, "Resource Load faile !", Toast.LENGTH_LONG);
    }
}
