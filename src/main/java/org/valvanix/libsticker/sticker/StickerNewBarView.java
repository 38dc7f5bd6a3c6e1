package org.valvanix.libsticker.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.resource.WBRes;
import org.valvanix.libsticker.StickerLibChooseView;

/**
 * Sticker bar of the slideshow editor: the sticker chooser's tabs and grid; a tapped sticker is
 * handed to the StickerBarListener as the list of picked stickers, the chooser's back button
 * closes the bar.
 */
public class StickerNewBarView extends FrameLayout {

    public interface StickerBarListener {
        void onStickerBarClosed();

        void onStickerResourcesLoaded(List<WBRes> wbResList);
    }

    private StickerLibChooseView chooser;
    private StickerBarListener barListener;

    public StickerNewBarView(Context context) {
        this(context, null);
    }

    public StickerNewBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        chooser = new StickerLibChooseView(context, attrs);
        // The chooser fills the whole bar.
        addView(chooser, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        chooser.setOnStickerChooseListener(new StickerLibChooseView.OnStickerChooseListener() {
            @Override
            public void onClose() {
                if (barListener != null) {
                    barListener.onStickerBarClosed();
                }
            }

            @Override
            public void onStickerSelected(WBRes sticker) {
                if (barListener != null) {
                    // A new one-item list is handed over on every tap.
                    List<WBRes> picked = new ArrayList<>();
                    picked.add(sticker);
                    barListener.onStickerResourcesLoaded(picked);
                }
            }
        });
    }

    public void setStickerBarListener(StickerBarListener listener) {
        this.barListener = listener;
    }

    /**
     * Drops the chooser; the bar is not used afterwards.
     */
    public void dispose() {
        // The listener is cleared first, so nothing reaches it once dispose has started.
        barListener = null;
        if (chooser != null) {
            // Detaching the chooser's listener stops late taps from reaching this bar.
            chooser.setOnStickerChooseListener(null);
            removeView(chooser);
            chooser = null;
        }
    }
}
