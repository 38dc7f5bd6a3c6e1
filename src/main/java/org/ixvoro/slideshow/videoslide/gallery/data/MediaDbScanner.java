/*
 * Reads the device's external MediaStore images or videos into a MediaBucketIndex. Each cursor row
 * becomes an item of itemClass, created by reflection, and is added to the index; afterwards the
 * buckets are sorted by name. Any exception while querying or reading is logged, and the method
 * then returns null instead of an index. The cursor is closed on both paths.
 */
package org.ixvoro.slideshow.videoslide.gallery.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

public class MediaDbScanner<T extends SlideImageMediaItem> {

	static String TAG = "BMMediaDbScan";

	/**
	 * Items are created through newInstance, so this class needs an accessible no-argument
	 * constructor.
	 */
	Class<T> itemClass;

	public MediaDbScanner(Class<T> itemClass) {
		this.itemClass = itemClass;
	}

	public MediaBucketIndex<T> scanImages(Context context) {
		Cursor cur = null;
		try {
			MediaBucketIndex<T> indexer = new MediaBucketIndex<>();
			ContentResolver cr = context.getContentResolver();
			String[] columns = new String[]{
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.ImageColumns.DATE_TAKEN,
				MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Images.ImageColumns.ORIENTATION,
				MediaStore.Images.ImageColumns.SIZE,
				MediaStore.Images.ImageColumns.DATE_ADDED,
				MediaStore.Images.ImageColumns.DATE_MODIFIED,
				MediaStore.Images.ImageColumns.WIDTH
			};
			// Rows come newest first, so the items inside each bucket end up in newest-first
			// order.
			String sortOrder = MediaStore.MediaColumns.DATE_ADDED + " DESC";
			cur = cr.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns,
				null,
				null,
				sortOrder
			);
			// With no rows the index stays empty and unsorted, and it is still returned.
			if(cur.moveToFirst()) {
				int idColumnIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				int bucketIdIndex = cur.getColumnIndex(
					MediaStore.Images.ImageColumns.BUCKET_ID);
				int bucketNameIndex = cur.getColumnIndex(
					MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
				int dataIndex = cur.getColumnIndexOrThrow(
					MediaStore.Images.Media.DATA);
				int dateIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);

				int widthIndex = cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH);
				int orientationIndex = cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);

				do {
					T item = newItem();
					item.setMediaId(cur.getString(idColumnIndex));
					// Fields are reused: path holds the bucket id, thumbnail holds the bucket's
					// display name and displayName holds the file path from DATA. MediaBucketIndex
					// and GalleryImageItem read them that way.
					item.setPath(cur.getString(bucketIdIndex));
					item.setThumbnail(cur.getString(bucketNameIndex));
					item.setDisplayName(cur.getString(dataIndex));
					item.setDateAdded(cur.getLong(dateIndex));

					item.setWidth(cur.getInt(widthIndex));
					item.setOrientation(cur.getInt(orientationIndex));

					indexer.addItem(item);
				} while (cur.moveToNext());

				indexer.sortBuckets();
			}
			return indexer;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e(TAG, "Read images db failed" + ex.getMessage());
		} finally {
			if(cur != null) {
				cur.close();
			}
		}
		return null;
	}

	public MediaBucketIndex<T> scanVideos(Context context) {
		Cursor cur = null;
		try {
			MediaBucketIndex<T> indexer = new MediaBucketIndex();
			ContentResolver cr = context.getContentResolver();
			String[] columns = new String[]{
				MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.VideoColumns.BUCKET_ID,
				MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Video.Media.DURATION
			};
			String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
			cur = cr.query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				columns,
				null,
				null,
				sortOrder
			);

			if (cur != null && cur.moveToFirst()) {
				int idColumnIndex = cur.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
				int bucketIdIndex = cur.getColumnIndex(
					MediaStore.Video.VideoColumns.BUCKET_ID);
				int bucketNameIndex = cur.getColumnIndex(
					MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
				int dataIndex = cur.getColumnIndexOrThrow(
					MediaStore.Video.Media.DATA);

				do {
					T item = newItem();
					item.setMediaId(cur.getString(idColumnIndex));
					item.setPath(cur.getString(bucketIdIndex));
					item.setThumbnail(cur.getString(bucketNameIndex));
					item.setDisplayName(cur.getString(dataIndex));
					// The duration is kept in timestamp, and the column index is looked up again
					// for every row.
					item.setTimestamp(cur.getInt(cur.getColumnIndex(MediaStore.Video.Media.DURATION)));

					// Rows without a positive duration, such as 0 ms, are left out of the index.
					if(item.getTimestamp() > 0) {
						indexer.addItem(item);
					}
				} while (cur.moveToNext());

				indexer.sortBuckets();
			}
			return indexer;
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e(TAG, "Read videos db failed" + ex.getMessage());
		} finally {
			if(cur != null) {
				cur.close();
			}
		}
		return null;
	}

	/**
	 * Reflection exceptions propagate to the scan methods, which catch them and return null; a
	 * null itemClass gives null here.
	 */
	public T newItem() throws IllegalAccessException, InstantiationException {
		if(itemClass != null)
			return itemClass.newInstance();
		return null;
	}
}
