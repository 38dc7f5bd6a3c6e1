/*
 * Groups scanned media items into buckets and, inside each bucket, into per-day lists, then
 * returns them as nested sections sorted for display. Scanners call add2 once per row on the scan
 * thread. sortedSections sorts buckets with GroupTimeComparator, which calls back into
 * getSortTime, getDirectory and getLatestTime, and sorts days with DateKeyComparator.
 */
package org.ixvoro.mutimediaselector.pick.scan;

import android.content.Context;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ixvoro.mutimediaselector.base.MediaItemSink;
import org.ixvoro.sys.media.MediaItemRes;

/**
 * the hash map to store array of hashMap<dateKey, mediaItems>
 *
 * groups:
 * {bucket1: {dateKd1: [mediaItem1, mediaItem2], dateKd2: [mediaItem3, mediaItem4]},
 *  bucket2: {dateKd3: [mediaItem5, mediaItem6], dateKd4: [mediaItem7, mediaItem8]}}
 *
 * The groups store results that scan from medias db.
 */
public class MediaGroups implements MediaItemSink {

    Context context;

    /**
     * Maps a bucket key to a day key to items; the bucket key is the item's getPath, which the
     * scanners fill with the MediaStore bucket id.
     */
    private HashMap<String, HashMap<String, List<MediaItemRes>>> groups;
    /**
     * Maps a bucket key to the thumbnail of the last item added to it; the scanners store the
     * bucket display name there.
     */
    private HashMap<String, String> bucketPaths;

    /**
     * Bucket of the last selected item passed to add2; stays null if no item is selected.
     */
    String selectedBucket; // this bucket path

    private HashMap<String, Date> dates;

    public MediaGroups(Context context) {
        groups = new HashMap<>();
        bucketPaths = new HashMap<>();
        this.dates = new HashMap<>();

        this.context = context;
    }

    public void add2(MediaItemRes res) {
        long dateLong = res.getDateAdded();
        Date date = new Date(dateLong);
        // Day key in the default time zone, so items from the same local day share one list
        // regardless of hour.
        String key = new SimpleDateFormat("yyyy-MM-dd").format(date);

        String bucketPath = res.getPath();
        // Creates the bucket map and the day list only when missing, so every stored list holds at
        // least one item.
        if (groups.get(bucketPath) == null) {
            HashMap<String, List<MediaItemRes>> groups2 = new HashMap<String, List<MediaItemRes>>();
            List<MediaItemRes> resList = new LinkedList<MediaItemRes>();

            groups.put(bucketPath, groups2);
            groups2.put(key, resList);
            resList.add(res);
        } else if (groups.get(bucketPath).get(key) == null){
            List<MediaItemRes> resList = new LinkedList<MediaItemRes>();

            groups.get(bucketPath).put(key, resList);
            resList.add(res);
        } else {
            groups.get(bucketPath).get(key).add(res);
        }

        bucketPaths.put(bucketPath, res.getThumbnail());

        if (res.isSelected()) {
            this.selectedBucket = res.getPath();
        }
    }

    /**
     * get Directory path of the latest item.
     */
    public String getDirectory(String bucketPath) {
        long latestTime = getLatestTime(bucketPath);
        Date date = new Date(latestTime);
        String key = new SimpleDateFormat("yyyy-MM-dd").format(date);

        // Finds the day of the bucket's newest item and takes that day's first stored item, which
        // need not be the newest one.
        List<MediaItemRes> items = groups.get(bucketPath).get(key);
        if (items == null || items.size() <= 0) {
            return null;
        }

        MediaItemRes item = items.get(0);
        String displayName = item.getDisplayName();
        if (displayName == null) {
            return null;
        }

        // The scanners store the file path as display name, so cutting at the last slash gives its
        // folder, e.g. /sdcard/DCIM/Camera/a.mp4 gives /sdcard/DCIM/Camera.
        int pos = displayName.lastIndexOf("/");
        if (pos >= 0 && pos < displayName.length()) {
            return displayName.substring(0, pos);
        }
        return null;
    }

    /* set a long time to make a group be in the front position */
    private static final long WEIGHT_GROUP_DCIM = 100;

    /**
     * Ranks a bucket: Long.MAX_VALUE when its folder contains both DCIM and Camera, Long.MAX_VALUE
     * minus 100 when it contains only DCIM, otherwise its latest item time in milliseconds, far
     * below both weights.
     */
    protected long getSortTime(String bucketPath){
        String path = getDirectory(bucketPath);
        if (path == null) {
            return getLatestTime(bucketPath);
        }

        long weight = 0;
        if(path.contains("DCIM")){
            weight = Long.MAX_VALUE - WEIGHT_GROUP_DCIM;
        }

        if (path.contains("DCIM") && path.contains("Camera")) {
            weight = Long.MAX_VALUE;
        }

        if (weight == 0) {
            return getLatestTime(bucketPath);
        }
        return weight;
    }

    /**
     * Returns buckets ordered by getSortTime, each as its day lists newest day first; the inner
     * lists are the same objects held in groups.
     */
    public List<List<List<MediaItemRes>>> sortedSections() {

        try {
            List<Map.Entry<String, HashMap<String, List<MediaItemRes>>>> groupsList =
                    new ArrayList<Map.Entry<String, HashMap<String, List<MediaItemRes>>>>(groups.entrySet());

            Collections.sort(
                    groupsList, new GroupTimeComparator(this)); // compare by time

            List<List<List<MediaItemRes>>> sections = new ArrayList<List<List<MediaItemRes>>>();
            for (Map.Entry<String, HashMap<String, List<MediaItemRes>>> g : groupsList) {
                List<List<MediaItemRes>> items = new ArrayList<List<MediaItemRes>>();

                List<Map.Entry<String, List<MediaItemRes>>> items4s
                        = new ArrayList<Map.Entry<String, List<MediaItemRes>>>(g.getValue().entrySet());

                Collections.sort(items4s, new DateKeyComparator(this));  // compare by date

                for (Map.Entry<String, List<MediaItemRes>> entry : items4s) {

                    items.add(entry.getValue());
                }
                sections.add(items);
            }
            return sections;
        } catch(Exception e) {

            // Any exception during sorting yields null instead of a partial result.
            return null;
        }

    }

    /**
     * Scans every item in the bucket for the largest getDateAdded; returns 0 for an unknown
     * bucket.
     */
    public long getLatestTime(String bucketPath) {

        long lDate = 0;
        HashMap<String, List<MediaItemRes>> group = groups.get(bucketPath);
        if (group == null) {
            return lDate;
        }

        Set<Map.Entry<String, List<MediaItemRes>>> entrySet = group.entrySet();
        for (Map.Entry<String, List<MediaItemRes>> entry: entrySet) {

            List<MediaItemRes> resList = entry.getValue();
            for (MediaItemRes res : resList) {
                if (res.getDateAdded() > lDate) {
                    lDate = res.getDateAdded();
                }
            }
        }
        return lDate;
    }

    public HashMap<String, HashMap<String, List<MediaItemRes>>> getGroups() {
        return groups;
    }
}
