/*
 * Takes a loaded sticker bitmap, adds it to the video view as a layer and records it in the
 * sticker store, using the clicked item as the entry's icon. It then closes the sticker picker
 * panel and refreshes the edit bar. StickerResListener creates one instance per clicked item, and
 * the final switch to the Sticker bottom panel is posted rather than run inline.
 */
package org.ixvoro.videoeffect.activity;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.sticker.BitmapSticker;
import org.ixvoro.slideshow.sticker.StickerItem2;
import org.ixvoro.sys.resource.WBImageRes;

class StickerBitmapLoadedCallback implements WBImageRes.BitmapLoadListener{
    final StickerResListener parent;
    final BitmapSticker sticker;

    StickerBitmapLoadedCallback(StickerResListener parent, BitmapSticker sticker){
        this.parent = parent;
        this.sticker = sticker;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {

        VideoEffectActivity activity = parent.activity;

        //判断总数量不能超过 50
        if (activity.videoView.getStickerCount() >= 50) {
            // At 50 or more stickers the bitmap is dropped with a toast, and no other state
            // changes.
            ToastCompat.showText(activity, activity.getResources().getString(R.string.vs_decoration_max), Toast.LENGTH_LONG);
            return;
        }
        // 创建一层贴纸图层到 videoview 里
        int res = -1;
        if(activity.videoView != null)
            res = activity.videoView.addSticker(bitmap);

        // The value addSticker returns becomes the store id. Only a value above 0 is stored, so
        // the initial -1 or a result of 0 adds nothing to the store.
        if(activity.stickerManager != null && res > 0){
            StickerItem2 st = new StickerItem2();
            st.id = res;
            st.icon = sticker;
            activity.stickerManager.addSticker(st);
        }

        activity.isSaved = false;
        // Playback rewinds to the start after every added sticker.
        activity.videoView.seekTo(0);

        activity.stickerPanel.releaseAdapters();
        FrameLayout fl = (FrameLayout)activity.findViewById(R.id.full_container);
        // The panel is removed only if it is still a child of full_container, but the reference is
        // dropped in both cases.
        int cIndex = fl.indexOfChild(activity.stickerPanel);
        if(cIndex >= 0)
            fl.removeView(activity.stickerPanel);

        activity.stickerPanel = null;

        if(activity.stickerBar != null){
            //刷新贴纸编辑条
            activity.stickerBar.setSticker(activity.stickerManager, activity.bottomMode);
        }

        // Posting makes the panel switch run after this callback has returned.
        activity.uiHandler.post(new ShowStickerPanelTask(this));


    }

    @Override
    public void onLoadFailed() {
        ToastCompat.showText(parent.activity, "Resource Load faile !", Toast.LENGTH_LONG);
    }
}
