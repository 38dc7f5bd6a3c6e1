package com.zenritec.collage.widget.sticker;

import org.ixvoro.sys.resource.WBImageRes;

/**
 * The stickers of one group, by position.
 */
public interface StickerSource {
    /**
     * Valid positions run from 0 to getCount() - 1; StickerBarView checks this bound.
     */
    int getCount();

    WBImageRes getSticker(int position);
}
