package org.ixvoro.sys.base;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the device grouped into albums (one per folder), albums with the newest picture
 * first and pictures in each album newest first.
 */
public class LoadResult {

    /**
     * Receives a thumbnail of a picture.
     */
    public interface Listener {
        void onBitmapLoaded(Bitmap bitmap, ImageMediaItem item);
    }

    /**
     * A Listener for album covers.
     */
    public interface Callback extends Listener {
    }

    private final List<List<ImageMediaItem>> albums;

    public LoadResult(List<List<ImageMediaItem>> albums) {
        // A null list becomes empty, so getAlbums never returns null.
        this.albums = albums != null ? albums : new ArrayList<List<ImageMediaItem>>();
    }

    public List<List<ImageMediaItem>> getAlbums() {
        return albums;
    }

    /**
     * Folder name of the album, or "" for an unknown or empty one.
     */
    public String getAlbumName(int index) {
        if (index < 0 || index >= albums.size() || albums.get(index).isEmpty()) {
            return "";
        }
        // The first picture stands for the album, as all its pictures share one bucket id.
        String name = albums.get(index).get(0).getBucketDisplayName();
        return name != null ? name : "";
    }
}
