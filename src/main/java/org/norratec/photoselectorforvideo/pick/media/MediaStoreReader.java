/*
 * Queries the external image store and builds a MediaGroupIndex from every row, newest modified
 * first. Any exception, including a failed query, is logged and yields null rather than a partial
 * index, and the cursor is closed in every case.
 */
package org.norratec.photoselectorforvideo.pick.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import org.ixvoro.sys.base.ImageMediaItem;
import org.norratec.photoselectorforvideo.base.Marker;

public class MediaStoreReader implements Marker {

  static String TAG = "MediaDbScan";

  public MediaGroupIndex readImages(Context context) {
    Cursor cursor = null;

    MediaGroupIndex units = new MediaGroupIndex(context);
    try {
      ContentResolver cr = context.getContentResolver();

      String[] projection = new String[] {
          MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
          MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.BUCKET_ID,
          MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION,
          MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED,
          MediaStore.Images.Media.DATE_MODIFIED
      };

      // Descending modification order means each day list in the index begins with its most recent
      // image, which loadCover and getFolderPath rely on.
      cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
          MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");

      // An empty result skips the loop and returns an empty index, not null.
      if (cursor.moveToFirst()) {
        do {
          ImageMediaItem unit = newItem();

          int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
          unit.setId(cursor.getString(columnIndex));

          int bucketId_Index = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
          unit.setBucketId(cursor.getString(bucketId_Index));

          int bucketDisplayName_Index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
          unit.setBucketDisplayName(cursor.getString(bucketDisplayName_Index));

          columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
          unit.setPath(cursor.getString(columnIndex));

          columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
          // DATE_MODIFIED is in seconds and is stored as milliseconds in the date-added field, so
          // 1000 becomes 1000000; the index uses this value for day keys and latest times.
          unit.setDateAdded(cursor.getLong(columnIndex) * 1000);

          columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);
          unit.setOrientation(cursor.getInt(columnIndex));

          columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
          unit.setSize(cursor.getInt(columnIndex));

          units.add(unit);
        } while (cursor.moveToNext());
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.e(TAG, "Read images db failed" + e.getMessage());
      return null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return units;
  }

  /**
   * An overridable factory for the item object that each row fills.
   */
  public ImageMediaItem newItem () {
    return new ImageMediaItem();
  }
}
