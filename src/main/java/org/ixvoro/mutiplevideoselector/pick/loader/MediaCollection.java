/*
 * Groups scanned videos by bucket id and then by local calendar day, and turns those groups into
 * nested, ordered lists. The scanner feeds add3 one item at a time. getSortedGroups then orders
 * buckets through FolderTimeComparator, which calls getSortKey, and orders each bucket's days
 * through DateKeyComparator. getDirectory and loadThumbnail both find the bucket's newest day by
 * formatting getLatestTime into the same yyyy-MM-dd key that add3 used.
 */
package org.ixvoro.mutiplevideoselector.pick.loader;

import android.content.Context;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ixvoro.mutiplevideoselector.base.Timeable;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.service.ThumbnailLoader;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.ixvoro.sys.video.service.VideoServiceHelper;

public class MediaCollection implements Timeable {

    /**
     * Bucket id of the most recently added item whose isSelected was true; stays null if there is
     * none.
     */
    String selectedBucket;
    Context context;
    /**
     * bucket id -> day key (yyyy-MM-dd in the default time zone) -> that day's items in insertion
     * order.
     */
    private HashMap<String, HashMap<String, List<VideoMediaItem>>> groups = new HashMap<>();
    /**
     * bucket id -> bucket name of the last item added for it.
     */
    private HashMap<String, String> bucketPaths = new HashMap<>();
    private HashMap<String, Date> dates = new HashMap<>();

    public MediaCollection(Context context) {
        this.context = context;
    }

    /**
     * Items with the same bucket and day share one LinkedList kept in call order, so the scanner's
     * DATE_ADDED-descending order survives within each day.
     */
    public void add3(VideoMediaItem item) {
        long time_utc = item.getDate();
        Date d = new Date(time_utc);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String key = sdf.format(d);
        String bucket = item.getBucketId();
        if (groups.get(bucket) == null) {
            HashMap<String, List<VideoMediaItem>> map = new HashMap<>();
            List<VideoMediaItem> items = new LinkedList<>();
            groups.put(bucket, map);
            map.put(key, items);
            items.add(item);
        } else {
            if (groups.get(bucket).get(key) == null) {
                List<VideoMediaItem> items = new LinkedList<>();
                groups.get(bucket).put(key, items);
                items.add(item);
            } else {
                groups.get(bucket).get(key).add(item);
            }
        }
        bucketPaths.put(bucket, item.getBucketName());

        if (item.isSelected()){
            selectedBucket = item.getBucketId();
        }
    }
    
    /**
     * The key is looked up in groups, so it is a bucket id. Returns the parent folder of the first
     * item filed under the bucket's newest day, or null if that item has no path or no slash;
     * /sdcard/DCIM/Camera/v.mp4 gives /sdcard/DCIM/Camera.
     */
    public String getDirectory(String bucketName) {
        Date d = new Date(getLatestTime(bucketName));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String key = sdf.format(d);
        List<VideoMediaItem> list = groups.get(bucketName).get(key);
        if (list != null && list.size() > 0) {
            VideoMediaItem item = list.get(0);
            String path = item.getPath();
            if (path == null) {
                return null;
            }
            int pos = path.lastIndexOf("/");
            if (pos >= 0 && pos < path.length()) {
                String directory = path.substring(0, pos);
                return directory;
            }
        }
        return null;
    }

    /**
     * A directory containing both DCIM and Camera scores Long.MAX_VALUE and one with only DCIM
     * scores Long.MAX_VALUE - 100. Anything else, or an unknown directory, falls back to its
     * newest time in ms, which stays far below both.
     */
    protected long getSortKey(String bucketName) {
        String directory = getDirectory(bucketName);
        if (directory == null) {
            return getLatestTime(bucketName);
        }
        long rankTime = 0;
        if (directory.contains("DCIM")) {
            rankTime = Long.MAX_VALUE - 100;
        }
        // Runs after the DCIM test so Camera overrides it; both matches are plain substrings
        // anywhere in the path.
        if (directory.contains("DCIM") && directory.contains("Camera")) {
            rankTime = Long.MAX_VALUE;
        }
        if (rankTime == 0) {
            return getLatestTime(bucketName);
        }
        return rankTime;
    }

    /**
     * Requests a thumbnail for the first item of the bucket's newest day. Returns quietly if that
     * day has no items or no VideoServiceHelper instance can be obtained; results reach the
     * callback through a ThumbnailCallback wrapper.
     */
    public void loadThumbnail(Context context, String bucketName, ThumbnailLoader.LoadCallback callback) {
        Date d = new Date(getLatestTime(bucketName));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String key = sdf.format(d);
        List<VideoMediaItem> list = groups.get(bucketName).get(key);

        if (list == null || list.size() <= 0) {
            return;
        }
        VideoServiceHelper loader = VideoServiceHelper.getInstance();
        if (loader == null) {
            VideoServiceHelper.destroyInstance();
            VideoServiceHelper.init();
            loader = VideoServiceHelper.getInstance();
        }

        if (loader == null) {
            return;
        }
        loader.loadThumbnail(this.context, list.get(0), new ThumbnailCallback(this, callback), false);
    }

    /**
     * Largest item date in ms across all of the bucket's days; 0 for an unknown bucket or when no
     * date is above 0.
     */
    public long getLatestTime(String bucketName) {
        long time = 0;
        HashMap<String, List<VideoMediaItem>> children = groups.get(bucketName);
        if (children != null) {
            for (Map.Entry<String, List<VideoMediaItem>> entry : children.entrySet()) {
                List<VideoMediaItem> items = entry.getValue();
                for (VideoMediaItem item : items) {
                    if (item.getDate() > time) {
                        time = item.getDate();
                    }
                }
            }
        }
        return time;
    }

    //按照生成日期，文件夹排序
    public List<List<List<VideoMediaItem>>> getSortedGroups() {
        // One entry per bucket in getSortKey order, each holding that bucket's day lists, newest
        // day first.
        try {
            List<Map.Entry<String, HashMap<String, List<VideoMediaItem>>>> folderSorted
                    = new ArrayList<Map.Entry<String, HashMap<String, List<VideoMediaItem>>>>(groups.entrySet());
            Collections.sort(folderSorted, new FolderTimeComparator(this));
            List<List<List<VideoMediaItem>>> results = new ArrayList<>();
            for (Map.Entry<String, HashMap<String, List<VideoMediaItem>>> entry : folderSorted) {
                List<List<VideoMediaItem>> resultPerFolder = new ArrayList<>();
                List<Map.Entry<String, List<VideoMediaItem>>> sorted
                        = new ArrayList<>(entry.getValue().entrySet());
                Collections.sort(sorted, new DateKeyComparator(this));
                for (Map.Entry<String, List<VideoMediaItem>> pair : sorted) {
                    resultPerFolder.add(pair.getValue());
                }
                results.add(resultPerFolder);
            }
            return results;
        } catch (Exception e) {
        }
        // Any exception while sorting yields null rather than a partial list.
        return null;
    }

}
