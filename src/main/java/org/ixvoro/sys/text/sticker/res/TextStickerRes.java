package org.ixvoro.sys.text.sticker.res;

import org.ixvoro.sys.text.TextDrawer;

/**
 * A text sticker waiting to be put on a sticker surface: the drawer that paints it.
 */
public class TextStickerRes {
    private TextDrawer textDrawer;

    public TextStickerRes(TextDrawer textDrawer) {
        // The drawer is held, not copied; later changes to it are what getTextDrawer returns.
        this.textDrawer = textDrawer;
    }

    public TextDrawer getTextDrawer() {
        return textDrawer;
    }
}
