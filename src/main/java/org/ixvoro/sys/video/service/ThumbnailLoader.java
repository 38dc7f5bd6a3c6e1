/*
 * Holds scanned videos grouped by a folder key, orders the groups for display and fetches each
 * folder's cover thumbnail. VideoSource fills it through addItem. getSortedGroups sorts with
 * FolderDateComparator, which calls back into folderSortKey, which rests on folderPath and
 * getLatestDate. loadFolderThumbnail sends the folder's first item to the shared
 * VideoServiceHelper and answers through a LoadCallback. The maps are unsynchronized HashMaps.
 */
package org.ixvoro.sys.video.service;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ThumbnailLoader implements VideoService {

    private HashMap<String, List<VideoMediaItem>> itemsByFolder = new HashMap<>();
    private HashMap<String, String> pathsByFolder = new HashMap<>();
    private HashMap<String, Date> datesByFolder = new HashMap<>();
    /**
     * Path value of the most recently added selected item; stays null if no added item was
     * selected.
     */
    String primaryFolder;
    Context context;

    public ThumbnailLoader(Context context){
        this.context = context;
    }

    // DCIM folders sort before all others, the camera folder first
    final long folderSortKey(String folderKey) {
        // Example: '/sdcard/DCIM/Camera' gives Long.MAX_VALUE and '/sdcard/DCIM/Screen' gives
        // Long.MAX_VALUE - 100. '/sdcard/Movies' falls back to its newest item date. Both tests
        // are case-sensitive substring checks.
        String path = folderPath(folderKey);
        if (path == null)
            // no folder path known: sort by newest item
            return getLatestDate(folderKey);

        long value = 0;
        if (path.contains("DCIM"))
            value = Long.MAX_VALUE - 100;
        if (path.contains("DCIM") && path.contains("Camera"))
            value = Long.MAX_VALUE;

        return (value == 0) ? getLatestDate(folderKey) : value;
    }

    public String folderPath(String folderKey) {
        List<VideoMediaItem> items = itemsByFolder.get(folderKey);
        if (items != null && items.size() > 0) {
            // The folder comes from the first item's display name, which VideoSource sets to the
            // file path. For example, '/sdcard/Movies/a.mp4' yields '/sdcard/Movies'; a name
            // without '/' gives null.
            String path = items.get(0).getDisplayName();
            int pos = path.lastIndexOf("/");
            if (pos >= 0 && pos < path.length()) {
                return path.substring(0, pos);
            }
        }
        return null;
    }

    public void addItem(VideoMediaItem item) {
        String folderPath = item.getPath();
        // The first item for a key creates a LinkedList, so items keep the order they were added
        // in and the first one stays the folder's representative.
        if (itemsByFolder.get(folderPath) == null) {
            List<VideoMediaItem> items = new LinkedList<>();
            itemsByFolder.put(folderPath, items);
            items.add(item);
        } else {
            itemsByFolder.get(folderPath).add(item);
        }
        // Last thumbnail value per key wins; a later item overwrites an earlier one.
        pathsByFolder.put(folderPath, item.getThumbnail());
        if (item.isSelected()) {
            primaryFolder = item.getPath();
        }
    }
    public void loadFolderThumbnail(Context context, String folderKey, LoadCallback callback) {
        List<VideoMediaItem> items = itemsByFolder.get(folderKey);
        if (items != null && items.size() > 0) {
            VideoServiceHelper helper = VideoServiceHelper.getInstance();
            if (helper == null) {
                // With no live helper, a fresh one is built here on the calling thread, and its
                // Handler binds to that thread's Looper.
                VideoServiceHelper.destroyInstance();
                VideoServiceHelper.init();
                helper = VideoServiceHelper.getInstance();
            }
            if (helper == null)
                return;
            VideoMediaItem mediaItem = items.get(0);
            // Loads with the context given at construction, not the parameter, and with fromFrame
            // false. An unknown or empty folder gets no callback at all.
            helper.loadThumbnail(this.context, mediaItem, new ThumbnailCallbackAdapter(this, callback), false);
        }
    }
    public long getLatestDate(String folderKey) {
        long latestDate = 0;
        List<VideoMediaItem> items = itemsByFolder.get(folderKey);
        if (items != null) {
            Iterator<VideoMediaItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                VideoMediaItem item = iterator.next();
                // Keeps the largest dateAdded; the result is 0 for an unknown key or when no value
                // exceeds 0.
                if (item.getDateAdded() > latestDate) {
                    latestDate = item.getDateAdded();
                }
            }
        }
        return latestDate;
    }


    public List<List<VideoMediaItem>> getSortedGroups() {
        // turn map into ordered list

        List<Map.Entry<String, List<VideoMediaItem>>> list = new ArrayList<>(itemsByFolder.entrySet());

        // Collections.sort is stable, but ties keep the HashMap's unspecified iteration order. The
        // lists returned are the stored ones, not copies.
        Collections.sort(list, new FolderDateComparator(this));

        List<List<VideoMediaItem>> sorted = new ArrayList<>();
        for (Map.Entry<String, List<VideoMediaItem>> entry : list) {
            sorted.add(entry.getValue());

        }
        return sorted;
    }

    public interface LoadCallback {
        void onThumbnailLoaded(Bitmap bitmap, VideoMediaItem item);
    }


}
