/*
 * Orders folder entries newest-first by the key that ThumbnailLoader.folderSortKey gives each
 * folder name.
 */
package org.ixvoro.sys.video.service;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

class FolderDateComparator implements Comparator<Map.Entry<String, List<VideoMediaItem>>> {

    final ThumbnailLoader library;

    FolderDateComparator(ThumbnailLoader library) {
        this.library = library;
    }

    public int compare(Map.Entry<String, List<VideoMediaItem>> lhs,
                       Map.Entry<String, List<VideoMediaItem>> rhs) {
        String lKey = lhs.getKey();
        String rKey = rhs.getKey();
        long lv = library.folderSortKey(lKey);
        long rv = library.folderSortKey(rKey);
        // Right is compared with left so the order is descending. Comparing rather than
        // subtracting avoids overflow for keys near Long.MAX_VALUE.
        return Long.valueOf(rv).compareTo(lv);
    }
}
