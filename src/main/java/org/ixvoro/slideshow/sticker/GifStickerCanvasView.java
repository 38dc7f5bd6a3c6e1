/*
 * Canvas view that keeps its own list of each sticker added, so setTime can step every GifSticker
 * in it to a given time and redraw when a frame changes. Each sticker is still handed to the
 * parent view, whose index is returned.
 */
package org.ixvoro.slideshow.sticker;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.ixvoro.useless.ISlideShowSticker;


public class GifStickerCanvasView extends StickerCanvasView implements ISlideShowSticker {

    private List<Sticker> stickers = new ArrayList<>();

    public GifStickerCanvasView(Context context) {super(context);}

    public GifStickerCanvasView(Context context, AttributeSet attr) {super(context, attr);}

    @Override
    public void issga() {
    }

    @Override
    public void issgb() {
    }

    @Override
    public void issgc() {
    }

    @Override
    public int addSticker(Sticker addSticker, Matrix WVMatrix, Matrix sticketMatrix, Matrix stickerBaseMatrix) {
        // The sticker is stored here before the parent adds it, so setTime sees it too.
        stickers.add(addSticker);
        int index = super.addSticker(addSticker, WVMatrix, sticketMatrix, stickerBaseMatrix);
        return index;
    }

    public void setTime(int timeMs){
        if (stickers.size() == 0){
            return;
        }
        // Non-GIF stickers are skipped. invalidate may run once for each GIF that changed frame,
        // and Android merges these into one redraw.
        for(Sticker sticker : stickers){
            if (sticker instanceof GifSticker){
                boolean moved = ((GifSticker) sticker).advanceToTime(timeMs);
                if (moved){
                    invalidate();
                }
            }
        }
    }
}
