/*
 * Fills the set with twenty-four heart stickers. Each entry has a zero-based name, an icon path
 * under heart/icons and an image path under heart, and both use the ASSERT location type. The set
 * has 24 entries, four more than the cute and emoji sets, so with four columns it fills six rows.
 */
package org.ixvoro.sys.sticker.item;

public class HeartStickerSet extends StickerSetBase {

    @Override
    public void loadItems() {
        // The names count from 0 while the files count from 1, so heart_0000 refers to icon_1.png
        // and 1.png, and heart_0023 to icon_24.png and 24.png.
        items.add(createResource(getContext(),"heart_0000", "heart/icons/icon_1.png", "heart/1.png"));
        // createResource takes its context from the field set by setContext, not from this
        // argument, so setContext must run before loadItems.
        items.add(createResource(getContext(),"heart_0001", "heart/icons/icon_2.png", "heart/2.png"));
        items.add(createResource(getContext(),"heart_0002", "heart/icons/icon_3.png", "heart/3.png"));
        items.add(createResource(getContext(),"heart_0003", "heart/icons/icon_4.png", "heart/4.png"));
        items.add(createResource(getContext(),"heart_0004", "heart/icons/icon_5.png", "heart/5.png"));
        items.add(createResource(getContext(),"heart_0005", "heart/icons/icon_6.png", "heart/6.png"));
        items.add(createResource(getContext(),"heart_0006", "heart/icons/icon_7.png", "heart/7.png"));
        items.add(createResource(getContext(),"heart_0007", "heart/icons/icon_8.png", "heart/8.png"));
        items.add(createResource(getContext(),"heart_0008", "heart/icons/icon_9.png", "heart/9.png"));
        items.add(createResource(getContext(),"heart_0009", "heart/icons/icon_10.png", "heart/10.png"));
        items.add(createResource(getContext(),"heart_0010", "heart/icons/icon_11.png", "heart/11.png"));
        items.add(createResource(getContext(),"heart_0011", "heart/icons/icon_12.png", "heart/12.png"));
        items.add(createResource(getContext(),"heart_0012", "heart/icons/icon_13.png", "heart/13.png"));
        items.add(createResource(getContext(),"heart_0013", "heart/icons/icon_14.png", "heart/14.png"));
        items.add(createResource(getContext(),"heart_0014", "heart/icons/icon_15.png", "heart/15.png"));
        items.add(createResource(getContext(),"heart_0015", "heart/icons/icon_16.png", "heart/16.png"));
        items.add(createResource(getContext(),"heart_0016", "heart/icons/icon_17.png", "heart/17.png"));
        items.add(createResource(getContext(),"heart_0017", "heart/icons/icon_18.png", "heart/18.png"));
        items.add(createResource(getContext(),"heart_0018", "heart/icons/icon_19.png", "heart/19.png"));
        items.add(createResource(getContext(),"heart_0019", "heart/icons/icon_20.png", "heart/20.png"));
        items.add(createResource(getContext(),"heart_0020", "heart/icons/icon_21.png", "heart/21.png"));
        items.add(createResource(getContext(),"heart_0021", "heart/icons/icon_22.png", "heart/22.png"));
        items.add(createResource(getContext(),"heart_0022", "heart/icons/icon_23.png", "heart/23.png"));
        // Entries are appended and never cleared, so a repeated loadItems call on one instance
        // grows the list from 24 to 48.
        items.add(createResource(getContext(),"heart_0023", "heart/icons/icon_24.png", "heart/24.png"));
    }
}
