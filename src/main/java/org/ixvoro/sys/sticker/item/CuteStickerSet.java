/*
 * Fills the set with twenty cute stickers. Each entry has a name, a small icon under cute/icons
 * and a full image under cute, and both paths are given with the ASSERT location type.
 */
package org.ixvoro.sys.sticker.item;

public class CuteStickerSet extends StickerSetBase {

    @Override
    public void loadItems() {
        // Each name index is one below its file number, so cute_0000 pairs with icon_1.png and
        // 1.png. The order of these calls is the order the grid shows.
        items.add(createResource(getContext(),"cute_0000", "cute/icons/icon_1.png", "cute/1.png"));
        // getContext() is passed here, but createResource reads the context field itself, so
        // setContext has to be called before loadItems.
        items.add(createResource(getContext(),"cute_0001", "cute/icons/icon_2.png", "cute/2.png"));
        items.add(createResource(getContext(),"cute_0002", "cute/icons/icon_3.png", "cute/3.png"));
        items.add(createResource(getContext(),"cute_0003", "cute/icons/icon_4.png", "cute/4.png"));
        items.add(createResource(getContext(),"cute_0004", "cute/icons/icon_5.png", "cute/5.png"));
        items.add(createResource(getContext(),"cute_0005", "cute/icons/icon_6.png", "cute/6.png"));
        items.add(createResource(getContext(),"cute_0006", "cute/icons/icon_7.png", "cute/7.png"));
        items.add(createResource(getContext(),"cute_0007", "cute/icons/icon_8.png", "cute/8.png"));
        items.add(createResource(getContext(),"cute_0008", "cute/icons/icon_9.png", "cute/9.png"));
        items.add(createResource(getContext(),"cute_0009", "cute/icons/icon_10.png", "cute/10.png"));
        items.add(createResource(getContext(),"cute_0010", "cute/icons/icon_11.png", "cute/11.png"));
        items.add(createResource(getContext(),"cute_0011", "cute/icons/icon_12.png", "cute/12.png"));
        items.add(createResource(getContext(),"cute_0012", "cute/icons/icon_13.png", "cute/13.png"));
        items.add(createResource(getContext(),"cute_0013", "cute/icons/icon_14.png", "cute/14.png"));
        items.add(createResource(getContext(),"cute_0014", "cute/icons/icon_15.png", "cute/15.png"));
        items.add(createResource(getContext(),"cute_0015", "cute/icons/icon_16.png", "cute/16.png"));
        items.add(createResource(getContext(),"cute_0016", "cute/icons/icon_17.png", "cute/17.png"));
        items.add(createResource(getContext(),"cute_0017", "cute/icons/icon_18.png", "cute/18.png"));
        items.add(createResource(getContext(),"cute_0018", "cute/icons/icon_19.png", "cute/19.png"));
        // Adds to items without clearing them, so a second loadItems call on the same instance
        // doubles the count from 20 to 40.
        items.add(createResource(getContext(),"cute_0019", "cute/icons/icon_20.png", "cute/20.png"));
    }
}
