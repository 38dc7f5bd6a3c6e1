/*
 * Handles the collage sticker panel. A clicked sticker loads its bitmap asynchronously into
 * BitmapLoadCallback2, which adds it to the template view. Apply leaves sticker mode and closes
 * the bars. A group click or a close click each start another activity for a result, under its own
 * request code.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;

import org.ixvoro.slideshow.sticker.BitmapSticker;
import org.ixvoro.slideshow.sticker.StickerPanelView;
import org.ixvoro.slideshow.sticker.json.LibMaterialsActivity;
import org.ixvoro.slideshow.sticker.online.OnlineDownloadView;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import com.zenritec.collage.widget.collage.ViewTemplateBottomBar;
import org.ixvoro.sys.resource.WBRes;

class CollageStickerListener implements StickerPanelView.StickerItemClickListener {
    final CollageActivityNew activity;

    CollageStickerListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerItemClicked(WBRes wbRes, int position) {
        // The cast requires every resource the panel reports to be a BitmapSticker; any other type
        // throws ClassCastException.
        BitmapSticker sticker = (BitmapSticker) wbRes;
        sticker.loadImageBitmap(this.activity, new BitmapLoadCallback2(this));
    }

    @Override
    public void onApplyClicked() {
        this.activity.bottomBar.setItemSelected(ViewTemplateBottomBar.TemplateBottomItem.Sticker, false);
        this.activity.isStickerMode = false;
        this.activity.closeAllBars();
    }

    @Override
    public void onGroupItemClicked(GroupRes groupRes, int position) {
        // The group's unique id and download_into 1 go to the download screen, and its result
        // comes back under request code 10100.
        Intent intent = new Intent(this.activity, OnlineDownloadView.class);
        intent.putExtra("resUniqid", groupRes.getUniqid());
        intent.putExtra("download_into", 1);
        this.activity.startActivityForResult(intent, 10100);
    }

    @Override
    public void onCloseClicked() {
        Intent intent = new Intent(this.activity, LibMaterialsActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("index", 0);
        this.activity.startActivityForResult(intent, 10101);
    }
}
