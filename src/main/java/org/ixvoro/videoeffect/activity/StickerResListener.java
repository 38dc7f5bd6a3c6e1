/*
 * Handles the sticker picker panel. An item click loads the item's bitmap asynchronously and
 * passes it to StickerBitmapLoadedCallback, and Apply closes the panel and posts a switch to the
 * Sticker bottom bar. A group click opens the online download screen, and the close button opens
 * the material library; both screens are started for a result, with request codes 10100 and 10101.
 */
package org.ixvoro.videoeffect.activity;

import android.content.Intent;
import android.widget.FrameLayout;

import org.ixvoro.slideshow.sticker.BitmapSticker;
import org.ixvoro.slideshow.sticker.StickerPanelView;
import org.ixvoro.slideshow.sticker.json.LibMaterialsActivity;
import org.ixvoro.slideshow.sticker.online.OnlineDownloadView;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.sys.resource.WBRes;

//处理贴纸列表里的点击事件
class StickerResListener implements StickerPanelView.StickerItemClickListener{
    final VideoEffectActivity activity;
    StickerResListener(VideoEffectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStickerItemClicked(WBRes item, int operation) {
        // The cast expects each item from this panel to be a BitmapSticker; any other WBRes throws
        // ClassCastException here.
        BitmapSticker sticker = (BitmapSticker)item;
        sticker.loadBitmap(activity, new StickerBitmapLoadedCallback(this, sticker));
    }

    @Override
    public void onApplyClicked() {
        activity.bottomActive = false;
        // bottomActive is cleared in every case, but the Sticker switch is posted only when a
        // panel was open.
        if(activity.stickerPanel != null){

            activity.stickerPanel.releaseAdapters();
            FrameLayout fl = (FrameLayout)activity.findViewById(R.id.full_container);
            int cIndex = fl.indexOfChild(activity.stickerPanel);
            if(cIndex >= 0)
                fl.removeView(activity.stickerPanel);

            activity.stickerPanel = null;

            activity.uiHandler.post(new ShowStickerPanelFromStoreTask(this));
        }
    }

    @Override
    public void onGroupItemClicked(GroupRes group, int operation) {
        Intent intent = new Intent(activity, OnlineDownloadView.class);
        intent.putExtra("resUniqid", group.getUniqid());
        intent.putExtra("download_into", 1);
        activity.startActivityForResult(intent, 10100);
    }

    @Override
    public void onCloseClicked() {
        // 打开素材库
        Intent intent = new Intent(activity, LibMaterialsActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("index", 0);
        activity.startActivityForResult(intent, 10101);
    }
}
