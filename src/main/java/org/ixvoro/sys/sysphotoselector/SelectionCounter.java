/*
 * Process-wide tally of selections per file path, reached through a lazily created singleton.
 * Paths are added and removed by increment and decrement, and isUnderLimit sums all tallies
 * against a fixed maximum.
 */
package org.ixvoro.sys.sysphotoselector;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts how often each file path is selected; the total is limited by maxCount.
 */
public class SelectionCounter implements PhotoSelectorMarker {
    /**
     * The instance is created on the first getInstance call and then shared by every caller.
     */
    private static SelectionCounter instance;

    /**
     * Only positive counts are stored, so an absent path means zero.
     */
    private HashMap<String, Integer> counts = new HashMap<>();
    private int maxCount = 9;

    private SelectionCounter() {

    }

    public static synchronized SelectionCounter getInstance() {
        if (instance == null) {
            instance = new SelectionCounter();
        }
        return instance;
    }

    public void increment(String filePath) {
        // An existing path goes up by one, for example 2 to 3. A new path starts at 1.
        if (counts.containsKey(filePath)) {
            Integer value = Integer.valueOf(counts.get(filePath));
            counts.put(filePath, value + 1);
        } else {
            counts.put(filePath, 1);
        }
    }

    public void clear() {
        this.counts.clear();
    }

    /**
     * A count that falls to zero removes the path, for example 1 to removed. An unknown path is
     * ignored.
     */
    public void decrement(String filePath) {
        if (counts.containsKey(filePath)) {
            Integer value = Integer.valueOf(counts.get(filePath));
            int decreasedVal = value - 1;
            if (decreasedVal <= 0) {
                counts.remove(filePath);
            } else {
                counts.put(filePath, decreasedVal);
            }
        }
    }

    public boolean contains(String filePath) {
        return counts.containsKey(filePath);
    }

    /**
     * Absent paths return 0 instead of null.
     */
    public int getCount(String filePath) {
        if (contains(filePath)) {
            return counts.get(filePath);
        } else {
            return 0;
        }
    }

    /**
     * Sums the counts of all paths. For example, 3 and 5 give 8, which is under 9 and returns
     * true; one more increment makes 9 and returns false.
     */
    public boolean isUnderLimit() {
        int total = 0;
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            total += Integer.valueOf(String.valueOf(entry.getValue()));
        }

        if (total < maxCount) {
            return true;
        }

        return false;
    }
}
