package org.ixvoro.instatextview.resource;

import java.util.HashMap;
import java.util.Map;

/**
 * Which emoji stands at which place of the text: the key is the count of characters before the
 * emoji's placeholder, line breaks left out, and the value the emoji's position in the grid.
 */
public class EmojiUsageTracker {
    private static EmojiUsageTracker instance;
    /**
     * A later putEmoji at the same place replaces the earlier emoji. getEmojiMap returns this map
     * itself, not a copy, and it is not synchronized.
     */
    private final Map<Integer, Integer> emojiMap = new HashMap<Integer, Integer>();

    public static synchronized EmojiUsageTracker getInstance() {
        if (instance == null) {
            instance = new EmojiUsageTracker();
        }
        return instance;
    }

    public Map<Integer, Integer> getEmojiMap() {
        return emojiMap;
    }

    public void putEmoji(int position, int type) {
        emojiMap.put(position, type);
    }
}
