/*
 * Holds stickers grouped by type: lists for types 1, 2 and 3, and one slot each for types 4 and 5.
 * Items are found by id across all groups, or by index within one type. Type 0 treats every group
 * as a single sequence in the order 1, 2, 3, slot 4, slot 5; getCountByType and getStickerByType
 * follow the same order, so combined positions map to the right item.
 */
package org.ixvoro.slideshow.sticker;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.useless.ISticker;

public class StickerStore implements ISticker {

    /**
     * Every access checks these lists for null, and a null list counts as empty.
     */
    List<StickerItem2> stickersTypeOne = new ArrayList<>();
    List<StickerItem2> stickersTypeTwo = new ArrayList<>();
    private final List<StickerItem2> stickersTypeThree = new ArrayList<>();
    /**
     * Index 0 holds the type 4 sticker and index 1 the type 5 sticker; adding another of the same
     * type replaces it.
     */
    private final StickerItem2[] fixedStickers = new StickerItem2[2];

    /**
     * Files the sticker by its type field. Null and types outside 1–5 are ignored, and a sticker
     * added twice to a list appears twice.
     */
    public void addSticker(StickerItem2 sticker) {
        if (sticker == null) return;
        int type = sticker.type;
        if (type == 1) {
            if (stickersTypeOne != null) {
                stickersTypeOne.add(sticker);
            }
        } else if (type == 2) {
            if (stickersTypeTwo != null) {
                stickersTypeTwo.add(sticker);
            }
        } else if (type == 3) {
            stickersTypeThree.add(sticker);
        } else if (type == 4) {
            fixedStickers[0] = sticker;
        } else if (type == 5) {
            fixedStickers[1] = sticker;
        }
    }

    public void clearSecondFixed() {
        fixedStickers[1] = null;
    }

    public void clearFirstFixed() {
        fixedStickers[0] = null;
    }

    /**
     * Searches the type 1, 2 and 3 lists, then the two slots, and removes only the first match;
     * returns null when no id matches.
     */
    public StickerItem2 removeStickerById(int id) {
        if (stickersTypeOne != null && stickersTypeOne.size() > 0) {
            for (int i = 0; i < stickersTypeOne.size(); i++) {
                if (stickersTypeOne.get(i).id == id) {
                    return stickersTypeOne.remove(i);
                }
            }
        }
        if (stickersTypeTwo != null && stickersTypeTwo.size() > 0) {
            for (int i = 0; i < stickersTypeTwo.size(); i++) {
                if (stickersTypeTwo.get(i).id == id) {
                    return stickersTypeTwo.remove(i);
                }
            }
        }
        if (stickersTypeThree.size() > 0) {
            for (int i = 0; i < stickersTypeThree.size(); i++) {
                if (stickersTypeThree.get(i).id == id) {
                    return stickersTypeThree.remove(i);
                }
            }
        }
        if (fixedStickers[0] != null && fixedStickers[0].id == id){
            StickerItem2 tempSticker = fixedStickers[0];
            fixedStickers[0] = null;
            return tempSticker;
        }
        if (fixedStickers[1] != null && fixedStickers[1].id == id){
            StickerItem2 tempSticker = fixedStickers[1];
            fixedStickers[1] = null;
            return tempSticker;
        }
        return null;
    }

    /**
     * Type 0 sums every group: 3 type-1 stickers, 2 type-2 stickers, no type-3 stickers and a
     * filled slot 4 give 6. Types outside 0–5 count 0.
     */
    public int getCountByType(int type) {
        int count = 0;
        if (type == 1) {
            if (stickersTypeOne != null) {
                count = stickersTypeOne.size();
            }
        } else if (type == 2) {
            if (stickersTypeTwo != null) {
                count = stickersTypeTwo.size();
            }
        } else if (type == 3) {
            count = stickersTypeThree.size();
        } else if (type == 4) {
            count = fixedStickers[0]==null ? 0 : 1;
        } else if (type == 5) {
            count = fixedStickers[1]==null ? 0 : 1;
        } else if (type == 0) {
            if (stickersTypeOne != null) {
                count = stickersTypeOne.size();
            }
            if (stickersTypeTwo != null) {
                count += stickersTypeTwo.size();
            }
            count += stickersTypeThree.size()+ (fixedStickers[0]==null?0:1)+ (fixedStickers[1]==null?0:1);
        }
        return count;
    }

    /**
     * Same search order as removeStickerById, but nothing is removed.
     */
    public StickerItem2 findStickerById(int id) {
        if (stickersTypeOne != null && stickersTypeOne.size() > 0) {
            for (int i = 0; i < stickersTypeOne.size(); i++) {
                StickerItem2 sticker = stickersTypeOne.get(i);
                if (sticker.id == id) {
                    return sticker;
                }
            }
        }
        if (stickersTypeTwo != null && stickersTypeTwo.size() > 0) {
            for (int i = 0; i < stickersTypeTwo.size(); i++) {
                StickerItem2 sticker = stickersTypeTwo.get(i);
                if (sticker.id == id) {
                    return sticker;
                }
            }
        }
        if (stickersTypeThree.size() > 0) {
            for (int i = 0; i < stickersTypeThree.size(); i++) {
                StickerItem2 sticker = stickersTypeThree.get(i);
                if (sticker.id == id) {
                    return sticker;
                }
            }
        }
        if (fixedStickers[0] != null && fixedStickers[0].id == id){
            return fixedStickers[0];
        }
        if (fixedStickers[1] != null && fixedStickers[1].id == id){
            return fixedStickers[1];
        }
        return null;
    }

    /**
     * Index into the combined sequence that type 0 describes.
     */
    public StickerItem2 getStickerAt(int index) {
        return getStickerByType(index, 0);
    }

    /**
     * Types 4 and 5 ignore the index and return their slot, which may be null. For every other
     * type a negative index gives null.
     */
    public StickerItem2 getStickerByType(int index, int type) {
        if (type == 4){
            return fixedStickers[0];
        } else if (type == 5) {
            return fixedStickers[1];
        }
        if (index < 0) return null;
        if (type == 1) {
            if (stickersTypeOne != null) {
                if (index >= stickersTypeOne.size()) return null;
                return stickersTypeOne.get(index);
            }
        } else if (type == 2) {
            if (stickersTypeTwo != null) {
                if (index >= stickersTypeTwo.size()) return null;
                return stickersTypeTwo.get(index);
            }
        } else if (type == 3) {
            if (index >= stickersTypeThree.size()) return null;
            return stickersTypeThree.get(index);
        } else {
            // Any type other than 1–5 walks the groups, subtracting each size until the index
            // falls inside one. With 3 type-1 and 2 type-2 stickers, index 4 gives type-2 item 1,
            // and index 5 moves on to type 3.
            if (stickersTypeOne != null) {
                if (index < stickersTypeOne.size()) {
                    return stickersTypeOne.get(index);
                } else {
                    index -= stickersTypeOne.size();
                }
            }
            if (stickersTypeTwo != null) {
                if (index < stickersTypeTwo.size()) {
                    return stickersTypeTwo.get(index);
                } else {
                    index -= stickersTypeTwo.size();
                }
            }
            if (index < stickersTypeThree.size()){
                return stickersTypeThree.get(index);
            }else {
                index -= stickersTypeThree.size();
            }
            // An empty slot counts as size 0 and is skipped; an index past every group returns
            // null.
            int num = fixedStickers[0]==null ? 0 : 1;
            if (index < num) {
                return fixedStickers[0];
            }else {
                index -= num;
            }
            num = fixedStickers[1]==null ? 0 : 1;
            if (index < num) {
                return fixedStickers[1];
            }
        }
        return null;
    }

    public int getCount() {
        return getCountByType(0);
    }

    @Override
    public void isa() {
    }

    @Override
    public void isb() {
    }

    @Override
    public void isc() {
    }
}
