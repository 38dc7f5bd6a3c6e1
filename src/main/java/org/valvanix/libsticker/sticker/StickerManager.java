/*
 * Builds the list of stickers for one tab once, in the constructor, from the asset folder chosen
 * by the tab type. getCount and getImageRes serve that list afterwards.
 */
package org.valvanix.libsticker.sticker;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;

/**
 * The stickers of one tab of the sticker chooser: the image files in assets libsticker/sticker1
 * to libsticker/sticker6, in name order, each its own icon.
 */
public class StickerManager implements ImageResSource {

    /**
     * The folder number is ordinal + 1, so STICKER3 reads libsticker/sticker3, and reordering the
     * constants changes which folder each tab reads.
     */
    public enum EStickerType {
        STICKER1, STICKER2, STICKER3, STICKER4, STICKER5, STICKER6
    }

    private final List<WBImageRes> stickers = new ArrayList<>();

    public StickerManager(Context context, EStickerType type) {
        String folder = "libsticker/sticker" + (type.ordinal() + 1);
        try {
            String[] names = context.getAssets().list(folder);
            if (names != null) {
                Arrays.sort(names);
                for (String name : names) {
                    WBImageRes res = new WBImageRes();
                    res.setContext(context);
                    // Names carry the lowercased type as a prefix: sticker3_ followed by the file
                    // name.
                    res.setName(type.name().toLowerCase() + "_" + name);
                    // The same asset file serves as both icon and full image.
                    res.setIconFileName(folder + "/" + name);
                    res.setIconType(WBRes.LocationType.ASSERT);
                    res.setImageFileName(folder + "/" + name);
                    res.setImageType(WBRes.LocationType.ASSERT);
                    stickers.add(res);
                }
            }
        } catch (IOException e) {
            // A listing failure leaves the list empty, so the tab shows no stickers.
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public WBImageRes getImageRes(int index) {
        // An index outside 0 to getCount() - 1 throws from the list.
        return stickers.get(index);
    }
}
