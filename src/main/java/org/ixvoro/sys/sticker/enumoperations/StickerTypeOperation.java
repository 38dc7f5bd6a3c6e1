/*
 * Maps a tab position to a sticker type, its tab name and a fresh sticker set. The position
 * indexes StickerType.values() and TYPE_NAMES side by side, so both must keep the same order and
 * length.
 */
package org.ixvoro.sys.sticker.enumoperations;

import android.content.Context;

import org.ixvoro.sys.sticker.item.CuteStickerSet;
import org.ixvoro.sys.sticker.item.EmojiStickerSet;
import org.ixvoro.sys.sticker.item.HeartStickerSet;
import org.ixvoro.sys.sticker.item.StickerSetBase;

/**
 * The built-in sticker sets by type, in tab order: Emoji, Heart, Cute.
 */
public class StickerTypeOperation {

    public enum StickerType {
        EMOJI, HEART, CUTE
    }

    /**
     * Read by position alongside StickerType.values(); a new enum constant needs its name at the
     * same index, or getTypeName throws for it.
     */
    private static final String[] TYPE_NAMES = {"Emoji", "Heart", "Cute"};

    private final Context context;

    public StickerTypeOperation(Context context) {
        this.context = context;
    }

    public int getTypeCount() {
        return StickerType.values().length;
    }

    public StickerType getStickerType(int position) {
        // A position outside 0 to getTypeCount() - 1 throws ArrayIndexOutOfBoundsException.
        return StickerType.values()[position];
    }

    public String getTypeName(int position) {
        return TYPE_NAMES[position];
    }

    /**
     * A new, unloaded set of the given type with this operation's context; null for null.
     */
    public StickerSetBase getStickerSet(StickerType type) {
        if (type == null) {
            return null;
        }
        StickerSetBase set;
        switch (type) {
            case HEART:
                set = new HeartStickerSet();
                break;
            case CUTE:
                set = new CuteStickerSet();
                break;
            // EMOJI has no case of its own, so it is also the set for any constant without one.
            default:
                set = new EmojiStickerSet();
                break;
        }
        set.setContext(context);
        return set;
    }
}
