/*
 * Fills the set with twenty emoji stickers. Each entry is named emoji_ plus a zero-based
 * four-digit index, with an icon under emoji/icons and a full image under emoji, both marked with
 * the ASSERT location type.
 */
package org.ixvoro.sys.sticker.item;

public class EmojiStickerSet extends StickerSetBase {

    @Override
    public void loadItems() {
        // The index in each name lags the file number by one, so emoji_0000 maps to icon_1.png and
        // 1.png. Adding them in this order gives their positions 0 to 19.
        items.add(createResource(getContext(),"emoji_0000", "emoji/icons/icon_1.png", "emoji/1.png"));
        // The context argument is ignored by createResource, which uses the stored field instead,
        // so the context must be set before this method runs.
        items.add(createResource(getContext(),"emoji_0001", "emoji/icons/icon_2.png", "emoji/2.png"));
        items.add(createResource(getContext(),"emoji_0002", "emoji/icons/icon_3.png", "emoji/3.png"));
        items.add(createResource(getContext(),"emoji_0003", "emoji/icons/icon_4.png", "emoji/4.png"));
        items.add(createResource(getContext(),"emoji_0004", "emoji/icons/icon_5.png", "emoji/5.png"));
        items.add(createResource(getContext(),"emoji_0005", "emoji/icons/icon_6.png", "emoji/6.png"));
        items.add(createResource(getContext(),"emoji_0006", "emoji/icons/icon_7.png", "emoji/7.png"));
        items.add(createResource(getContext(),"emoji_0007", "emoji/icons/icon_8.png", "emoji/8.png"));
        items.add(createResource(getContext(),"emoji_0008", "emoji/icons/icon_9.png", "emoji/9.png"));
        items.add(createResource(getContext(),"emoji_0009", "emoji/icons/icon_10.png", "emoji/10.png"));
        items.add(createResource(getContext(),"emoji_0010", "emoji/icons/icon_11.png", "emoji/11.png"));
        items.add(createResource(getContext(),"emoji_0011", "emoji/icons/icon_12.png", "emoji/12.png"));
        items.add(createResource(getContext(),"emoji_0012", "emoji/icons/icon_13.png", "emoji/13.png"));
        items.add(createResource(getContext(),"emoji_0013", "emoji/icons/icon_14.png", "emoji/14.png"));
        items.add(createResource(getContext(),"emoji_0014", "emoji/icons/icon_15.png", "emoji/15.png"));
        items.add(createResource(getContext(),"emoji_0015", "emoji/icons/icon_16.png", "emoji/16.png"));
        items.add(createResource(getContext(),"emoji_0016", "emoji/icons/icon_17.png", "emoji/17.png"));
        items.add(createResource(getContext(),"emoji_0017", "emoji/icons/icon_18.png", "emoji/18.png"));
        items.add(createResource(getContext(),"emoji_0018", "emoji/icons/icon_19.png", "emoji/19.png"));
        // The list is never cleared here, so loading twice leaves 40 entries and every sticker
        // appears twice.
        items.add(createResource(getContext(),"emoji_0019", "emoji/icons/icon_20.png", "emoji/20.png"));
    }
}
