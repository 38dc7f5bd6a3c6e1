/*
 * Orders one folder's day groups newest first: each key, written as yyyy-MM-dd by
 * MediaCollection.add3, is parsed with java.sql.Date.valueOf and the two dates are compared in
 * reverse.
 */
package org.ixvoro.mutiplevideoselector.pick.loader;

import java.sql.Date;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.video.service.VideoMediaItem;

class DateKeyComparator implements Comparator<Map.Entry<String, List<VideoMediaItem>>> {
    final MediaCollection store;

    DateKeyComparator(MediaCollection store) {
        this.store = store;
    }

    @Override
    public int compare(Map.Entry<String, List<VideoMediaItem>> o1, Map.Entry<String, List<VideoMediaItem>> o2) {
        String d1 = o1.getKey();
        String d2 = o2.getKey();
        try {
            //newest first
            return Date.valueOf(d2).compareTo(Date.valueOf(d1));
        } catch (Exception e) {
            // An unparsable key makes the first entry sort after the second.
            return 1;
        }
    }
}
