package org.ixvoro.sys.base;

import java.util.Comparator;
import java.util.List;

/**
 * Orders albums (each sorted newest first) by their newest picture, newest first.
 */
class AlbumComparator implements Comparator<List<ImageMediaItem>> {
    @Override
    public int compare(List<ImageMediaItem> a, List<ImageMediaItem> b) {
        // An empty album counts as time 0, so it sorts after every album with pictures.
        long ta = a.isEmpty() ? 0 : a.get(0).getDateAdded();
        long tb = b.isEmpty() ? 0 : b.get(0).getDateAdded();
        return Long.compare(tb, ta);
    }
}
