package org.valvanix.libsticker.sticker2;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ixvoro.sys.resource.WBRes;

/**
 * The grids of the sticker library: one per built-in group (STICKER1 "Face U", STICKER2 "emoji",
 * STICKER3 "heart", whose stickers are the files of assets sticker/popular, sticker/emoji and
 * sticker/heart), ONLINE for the stickers of one downloaded group, and STICKERALL for the list of
 * groups itself.
 */
public class StickerModeManager {

    /**
     * The first three constants must stay in the order of GROUP_NAMES and GROUP_FOLDERS, because
     * ordinals index those arrays.
     */
    public enum StickerMode {
        STICKER1, STICKER2, STICKER3, ONLINE, STICKERALL
    }

    /**
     * Matched by exact, case-sensitive equals.
     */
    private static final String[] GROUP_NAMES = {"Face U", "emoji", "heart"};
    private static final String[] GROUP_FOLDERS = {"sticker/popular", "sticker/emoji", "sticker/heart"};

    /**
     * The built-in mode of a group name; any other name is ONLINE.
     */
    public static StickerMode getModeByName(String name) {
        for (int i = 0; i < GROUP_NAMES.length; i++) {
            if (GROUP_NAMES[i].equals(name)) {
                // Index 0 gives STICKER1, 1 gives STICKER2, 2 gives STICKER3.
                return StickerMode.values()[i];
            }
        }
        // A null or unknown name also lands here.
        return StickerMode.ONLINE;
    }

    public static StickerProvider getProvider(Context context, StickerMode mode) {
        return getProvider(context, mode, null);
    }

    /**
     * group is the downloaded group an ONLINE grid shows; the other modes ignore it.
     */
    public static StickerProvider getProvider(Context context, StickerMode mode, StickerItem group) {
        switch (mode) {
            case STICKERALL:
                // Reads the manager live, so the list follows the manager's current groups.
                return new GroupProvider(StickerManager2.getInstance(context));
            case ONLINE:
                // An ONLINE grid with no group shows nothing rather than failing.
                return group != null ? new OnlineProvider(context, group) : new ListProvider(new ArrayList<StickerItem>());
            default:
                // Only STICKER1 to STICKER3 reach here, as the two other modes are returned above,
                // so the ordinal stays within GROUP_FOLDERS.
                return new ListProvider(assetStickers(context, GROUP_FOLDERS[mode.ordinal()]));
        }
    }

    private static List<StickerItem> assetStickers(Context context, String folder) {
        List<StickerItem> list = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(folder);
            if (names != null) {
                // Sorted, so a grid's order does not depend on the order the asset list returns.
                Arrays.sort(names);
                for (String name : names) {
                    StickerItem item = new StickerItem();
                    item.setContext(context);
                    item.setName(name);
                    item.setIconFileName(folder + "/" + name);
                    item.setIconType(WBRes.LocationType.ASSERT);
                    list.add(item);
                }
            }
        } catch (IOException e) {
            // When the folder cannot be listed, the grid is empty.
            e.printStackTrace();
        }
        return list;
    }

    private static class ListProvider implements StickerProvider {
        private final List<StickerItem> items;

        ListProvider(List<StickerItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public StickerItem getSticker(int index) {
            return items.get(index);
        }
    }

    private static class GroupProvider implements StickerProvider {
        private final StickerManager2 manager;

        GroupProvider(StickerManager2 manager) {
            this.manager = manager;
        }

        @Override
        public int getCount() {
            return manager.getCount();
        }

        @Override
        public StickerItem getSticker(int index) {
            return manager.getSticker(index);
        }
    }

    /**
     * Sticker i of an online group is its URL prefix + (i + 1) + ".png".
     */
    private static class OnlineProvider implements StickerProvider {
        private final Context context;
        private final StickerItem group;

        OnlineProvider(Context context, StickerItem group) {
            this.context = context;
            this.group = group;
        }

        @Override
        public int getCount() {
            // The count comes from the group's config, not from what the server actually holds.
            return group.getStickerNumber();
        }

        @Override
        public StickerItem getSticker(int index) {
            // A new item is built on every call; each one carries the group's name, not a sticker
            // name of its own.
            StickerItem item = new StickerItem();
            item.setContext(context);
            item.setName(group.getName());
            // Numbering starts at 1: with prefix "p/", index 0 gives "p/1.png" and index 4 gives
            // "p/5.png".
            item.setIconFileName(group.getStickersFileName() + (index + 1) + ".png");
            item.setIconType(WBRes.LocationType.ONLINE);
            return item;
        }
    }
}
