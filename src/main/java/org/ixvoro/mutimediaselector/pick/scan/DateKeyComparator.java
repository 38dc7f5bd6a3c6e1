/*
 * Orders the day entries inside one bucket newest day first by parsing each yyyy-MM-dd key with
 * java.sql.Date.valueOf; MediaGroups.sortedSections passes it to Collections.sort.
 */
package org.ixvoro.mutimediaselector.pick.scan;

import java.sql.Date;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.media.MediaItemRes;

class DateKeyComparator implements Comparator<Map.Entry<String, List<MediaItemRes>>> {
    final MediaGroups groups;

    DateKeyComparator(MediaGroups groups) {
        this.groups = groups;
    }

    @Override
    public int compare(Map.Entry<String, List<MediaItemRes>> lhs, Map.Entry<String, List<MediaItemRes>> rhs) {

        String lkey = lhs.getKey();
        String rkey = rhs.getKey();

        // Stays 1 when either key fails to parse, so that pair sorts the left entry after the
        // right.
        int compare = 1;
        try {
            Date ld = Date.valueOf(lkey);
            Date rd = Date.valueOf(rkey);

            compare = rd.compareTo(ld);
        } catch (Exception e) {
        }
        return compare;
    }
}
