/*
 * Serves MediaStore URIs to Robolectric tests from an in-memory SQLite database. install registers
 * the provider under the media authority; onCreate builds images, video and thumbnails tables, and
 * query, insert, update and delete each pick their table from the URI path. addVideo and addImage
 * write a small file, build its row with row and insert it through the content resolver, so the
 * row lands here only once install has run. idleUntil lets tests wait on the main looper for
 * results posted by background work.
 */
package org.ixvoro.sys.video.service;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's media store for the picker tests: a provider under the "media" authority that keeps
 * image and video rows in SQLite, and helpers that write a small file and put its row in.
 */
public class MediaStoreRows extends ContentProvider {

    /**
     * Images and video share these columns; _id as INTEGER PRIMARY KEY lets SQLite assign the id
     * that insert returns.
     */
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, "
            + "datetaken INTEGER, bucket_id TEXT, bucket_display_name TEXT, _size INTEGER, duration INTEGER, "
            + "date_added INTEGER, date_modified INTEGER, width INTEGER, height INTEGER, orientation INTEGER";

    private SQLiteDatabase db;

    /** Puts the provider in place; call before the pickers query. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each provider instance starts with empty
        // tables.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (" + COLUMNS + ")");
        db.execSQL("CREATE TABLE video (" + COLUMNS + ")");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, kind INTEGER, video_id INTEGER)");
        return true;
    }

    /**
     * The thumbnails check runs first so a thumbnails URI under video still goes to thumbnails; a
     * path with neither part lands in images, e.g. "/external/video/media" gives video and
     * "/external/images/media" gives images.
     */
    private static String table(Uri uri) {
        String path = uri.getPath();
        if (path.contains("/thumbnails")) return "thumbnails";
        return path.contains("/video/") ? "video" : "images";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns the new row id, or -1 on failure, which is appended to the given URI,
        // so the first video row comes back as .../video/media/1.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes a small video file into dir and adds its row; modifiedSec orders the rows.
     */
    public static File addVideo(Context context, File dir, String name, String bucketId, String bucketName,
                                long durationMs, long modifiedSec) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content only needs to make the file exist with a nonzero length for _size.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        ContentValues values = row(file, bucketId, bucketName, modifiedSec);
        values.put("duration", durationMs);
        values.put("width", 320);
        values.put("height", 240);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /**
     * Writes a small PNG into dir and adds its row.
     */
    public static File addImage(Context context, File dir, String name, String bucketId, String bucketName,
                                long modifiedSec) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = row(file, bucketId, bucketName, modifiedSec);
        values.put("width", 8);
        values.put("height", 8);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private static ContentValues row(File file, String bucketId, String bucketName, long modifiedSec) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("bucket_id", bucketId);
        values.put("bucket_display_name", bucketName);
        // Read after the file is written and closed, so _size is the real length.
        values.put("_size", file.length());
        // datetaken is in milliseconds while the two date columns are in seconds: modifiedSec 1000
        // gives datetaken 1000000.
        values.put("datetaken", modifiedSec * 1000);
        values.put("date_added", modifiedSec);
        values.put("date_modified", modifiedSec);
        values.put("orientation", 0);
        return values;
    }

    /**
     * Runs the main looper until the condition holds, for results that background threads post.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Ten seconds from now; the condition is checked before any wait, so one that already
        // holds returns at once without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the background scan");
            }
            // The sleep gives background threads time, then idle runs whatever they posted to the
            // main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
