/*
 * Groups image items by bucket and then by calendar day, and answers per-bucket questions from
 * that nesting: the newest timestamp, the folder of the newest day's first item, a sort key and a
 * cover thumbnail. getSortedGroups flattens the map into buckets ordered by those sort keys, each
 * holding its day lists newest first. Day keys use the yyyy-MM-dd form in the default time zone,
 * so the same timestamp can fall on different days in different zones.
 */
package org.norratec.photoselectorforvideo.pick.media;

import android.content.Context;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.base.LoadResult;
import org.ixvoro.sys.base.ThumbnailLoader;
import org.norratec.photoselectorforvideo.base.Marker;

public class MediaGroupIndex implements Marker {
  /**
   * Maps bucket id to day key to items, with each list kept in insertion order.
   */
  private HashMap<String, HashMap<String, List<ImageMediaItem>>> groups = new HashMap();
  /**
   * Holds each bucket's display name; the last item added for a bucket wins.
   */
  private HashMap<String, String> bucketPaths = new HashMap();
  private HashMap<String, Date> dates = new HashMap<String, Date>();
  Context context;
  /**
   * Holds the bucket of the last added item that reports itself as current.
   */
  String currentBucket;

  public MediaGroupIndex(Context context) {
    this.context = context;
  }

  public void add(ImageMediaItem item) {
    long rawDate = item.getDateAdded();
    String bucketId;
    Date date = new Date(rawDate);
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String dateKey = dateFormat.format(date);
    bucketId = item.getBucketId();

    if (groups.get(bucketId) == null) {
      HashMap<String, List<ImageMediaItem>> group = new HashMap<String, List<ImageMediaItem>>();
      List<ImageMediaItem> units = new LinkedList<ImageMediaItem>();
      groups.put(bucketId, group);
      group.put(dateKey, units);
      units.add(item);
    } else if (groups.get(bucketId).get(dateKey) == null) {
      List<ImageMediaItem> units = new LinkedList<ImageMediaItem>();
      groups.get(bucketId).put(dateKey, units);
      units.add(item);
    } else {
      groups.get(bucketId).get(dateKey).add(item);
    }

    bucketPaths.put(bucketId, item.getBucketDisplayName());
    if (item.isCurrent()) currentBucket = item.getBucketId();
  }

  public String getFolderPath(String bucketId) {
    // Recomputes the newest day key, so the bucket must already be in the index or the lookup
    // below throws.
    Date latest = new Date(getLatestTime(bucketId));
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String dateKey = dateFormat.format(latest);
    List<ImageMediaItem> segment = groups.get(bucketId).get(dateKey);
    if (segment != null && segment.size() > 0) {
      String path = segment.get(0).getPath();
      if (path == null) return null;
      int index = path.lastIndexOf("/");
      if (index < 0 || index >= path.length()) return null;
      // Strips the file name, so /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera.
      return path.substring(0, index);
    }
    return null;
  }

  // Camera folders sort first, other DCIM folders next, the rest by latest time
  protected long getSortKey(String bucketId) {
    String path = getFolderPath(bucketId);
    if (path == null) return getLatestTime(bucketId);
    long sortKey = 0;
    // Real timestamps in milliseconds stay far below both constants, so DCIM folders lead every
    // other bucket.
    if (path.contains("DCIM")) sortKey = Long.MAX_VALUE - 100;
    if (path.contains("DCIM") && path.contains("Camera")) sortKey = Long.MAX_VALUE;
    if (sortKey == 0) return getLatestTime(bucketId);
    return sortKey;
  }

  public void loadCover(Context context, String bucketId, LoadResult.Listener callback) {
    Date latest = new Date(getLatestTime(bucketId));
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String dateKey = dateFormat.format(latest);
    // The first item of the newest day becomes the cover; when MediaStoreReader builds the index,
    // that item is the most recently modified one.
    List<ImageMediaItem> segment = groups.get(bucketId).get(dateKey);
    if (segment != null && segment.size() > 0) {
      ThumbnailLoader loader = ThumbnailLoader.getInstance();
      // Starts the shared loader lazily when no instance exists; if there is still none, no cover
      // is requested and the callback never fires.
      if (loader == null) {
        ThumbnailLoader.init();
        ThumbnailLoader.start();
        loader = ThumbnailLoader.getInstance();
      }
      if (loader == null) return;
      // Uses the context this index was built with, not the argument.
      loader.loadThumbnail(this.context, segment.get(0), new ThumbnailCallback(this,callback), false);
    }
  }

  public long getLatestTime(String bucketId) {
    HashMap<String, List<ImageMediaItem>> dateGroups = groups.get(bucketId);
    // Returns 0 for an unknown bucket, and scans every item because the day lists are not ordered
    // by time here.
    long time = 0;
    if (dateGroups != null)
      for (Map.Entry<String, List<ImageMediaItem>> entry : dateGroups.entrySet()) {
        List<ImageMediaItem> items = entry.getValue();
        for (ImageMediaItem item : items) {
          if (item.getDateAdded() > time) {
            time = item.getDateAdded();
          }
        }
      }
    return time;
  }

  /**
   * Returns null if any step throws; otherwise it returns one list per bucket, each a list of day
   * lists.
   */
  public List<List<List<ImageMediaItem>>> getSortedGroups() {
    List<List<List<ImageMediaItem>>> content;
    try {
      List<Map.Entry<String, HashMap<String, List<ImageMediaItem>>>>
          resultGroups = new ArrayList(groups.entrySet());

      Collections.sort(resultGroups, new CameraFolderComparator(this));

      content = new ArrayList<List<List<ImageMediaItem>>>();
      for (Map.Entry<String, HashMap<String, List<ImageMediaItem>>> entry : resultGroups) {
        List<List<ImageMediaItem>> dateGroups = new ArrayList<List<ImageMediaItem>>();
        List<Map.Entry<String, List<ImageMediaItem>>>
            units = new ArrayList<Map.Entry<String, List<ImageMediaItem>>>(entry.getValue()
            .entrySet());
        Collections.sort(units, new DateKeyComparator(this));

        for (Map.Entry<String, List<ImageMediaItem>> subEntry : units) {
          dateGroups.add(subEntry.getValue());
        }

        content.add(dateGroups);
      }
    } catch (Exception e) {
      return null;
    }
    return content;
  }
}
