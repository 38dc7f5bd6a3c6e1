/*
 * Sorts by descending getDateAdded: b is passed first to Long.compare, and equal times compare as
 * 0.
 */
package org.ixvoro.sys.base;

import java.util.Comparator;

/**
 * Orders pictures newest first.
 */
class NewestFirstComparator implements Comparator<ImageMediaItem> {
    @Override
    public int compare(ImageMediaItem a, ImageMediaItem b) {
        return Long.compare(b.getDateAdded(), a.getDateAdded());
    }
}
