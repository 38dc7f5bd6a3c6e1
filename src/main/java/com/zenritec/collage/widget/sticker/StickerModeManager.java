package com.zenritec.collage.widget.sticker;

import android.content.Context;

import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.sticker.enumoperations.StickerTypeOperation;
import org.ixvoro.sys.sticker.item.StickerSetBase;

/**
 * Maps the sticker bar's tabs to the built-in sticker sets: emoji, hearts and cute stickers.
 */
public class StickerModeManager {

    public enum StickerMode {
        STICKER1,
        STICKER2,
        STICKER3
    }

    /**
     * STICKER2 is hearts and STICKER3 is cute. Any other mode, null included, gives emoji.
     */
    public static StickerSource getStickerSource(Context context, StickerMode mode) {
        StickerTypeOperation.StickerType type = StickerTypeOperation.StickerType.EMOJI;
        if (mode == StickerMode.STICKER2) {
            type = StickerTypeOperation.StickerType.HEART;
        } else if (mode == StickerMode.STICKER3) {
            type = StickerTypeOperation.StickerType.CUTE;
        }
        final StickerSetBase set = new StickerTypeOperation(context).getStickerSet(type);
        // The set may be missing for a type; callers must handle the null.
        if (set == null) {
            return null;
        }
        set.setContext(context);
        // Items load only when the set is empty, so later calls do not load it again.
        if (set.getCount() == 0) {
            set.loadItems();
        }
        // The source reads the set on each call, so its count follows the set.
        return new StickerSource() {
            @Override
            public int getCount() {
                return set.getCount();
            }

            @Override
            public WBImageRes getSticker(int position) {
                return set.getImageRes(position);
            }
        };
    }
}
