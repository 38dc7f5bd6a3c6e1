/*
 * Orders folder entries by MediaCollection.getSortKey of their bucket key, largest first, so DCIM
 * Camera folders lead, then other DCIM folders, then the rest by newest video time.
 */
package org.ixvoro.mutiplevideoselector.pick.loader;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.video.service.VideoMediaItem;

class FolderTimeComparator implements Comparator<Map.Entry<String, HashMap<String, List<VideoMediaItem>>>> {
    final MediaCollection store;

    FolderTimeComparator(MediaCollection store) {
        this.store = store;
    }

    @Override
    public int compare(Map.Entry<String, HashMap<String, List<VideoMediaItem>>> o1, Map.Entry<String, HashMap<String, List<VideoMediaItem>>> o2) {
        String p1 = o1.getKey();
        String p2 = o2.getKey();
        long t1 = store.getSortKey(p1);
        long t2 = store.getSortKey(p2);
        // Long.compareTo avoids the overflow that a subtraction would hit near Long.MAX_VALUE.
        return Long.valueOf(t2).compareTo(t1);
    }
}
