/*
 * Orders bucket entries by MediaGroups.getSortTime, highest first, so DCIM/Camera buckets lead,
 * other DCIM buckets follow, then the rest by latest item time.
 */
package org.ixvoro.mutimediaselector.pick.scan;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.media.MediaItemRes;

class GroupTimeComparator implements Comparator<Map.Entry<String, HashMap<String, List<MediaItemRes>>>> {
    final MediaGroups groups;

    GroupTimeComparator(MediaGroups groups) {
        this.groups = groups;
    }


    @Override
    public int compare(Map.Entry<String, HashMap<String, List<MediaItemRes>>> lhs, Map.Entry<String, HashMap<String, List<MediaItemRes>>> rhs) {

        String lKey = lhs.getKey();
        String rKey = rhs.getKey();

        Long lDate = groups.getSortTime(lKey);
        Long rDate = groups.getSortTime(rKey);

        // The arguments are swapped to make the order descending.
        return Long.valueOf(rDate).compareTo(lDate);
    }
}
