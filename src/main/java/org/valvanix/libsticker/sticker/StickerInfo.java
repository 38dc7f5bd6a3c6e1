package org.valvanix.libsticker.sticker;

/**
 * A chosen sticker: its place in its group and the group's name.
 */
public class StickerInfo {
    /**
     * Index within the group, from 0.
     */
    public int position;
    public String groupName;
}
