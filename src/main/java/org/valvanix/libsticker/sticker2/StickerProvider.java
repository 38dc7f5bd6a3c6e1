package org.valvanix.libsticker.sticker2;

/**
 * The stickers one grid of the sticker library shows.
 */
public interface StickerProvider {

    /**
     * getSticker is asked only for indices 0 to getCount() - 1.
     */
    int getCount();

    StickerItem getSticker(int index);
}
