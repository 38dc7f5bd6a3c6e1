/*
 * Seeds and refreshes a SQLite table of GIF sticker records. init first reads a bundled JSON asset
 * and, if the online table has no rows, inserts one row per entry. It then queues a background job
 * that fetches the sticker list, parses it with Gson and merges it by _uuid into the same table.
 * That job runs at most once per interval tracked by DailyCheckStore, and only when a network is
 * available. Both paths open the database through GifDatabaseManager and close it after their
 * writes, and ContentState.sharedValue receives the count from the bundled file.
 */
package org.ixvoro.slideshow.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import beauty.musicvideo.videoeditor.powermusic.db.DailyCheckStore;
import beauty.musicvideo.videoeditor.powermusic.db.HttpUtils;
import beauty.musicvideo.videoeditor.powermusic.db.MaterialUrls;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.ixvoro.slideshow.content.ContentState;
import org.ixvoro.sys.marker.Logger;
import org.ixvoro.useless.ISlideShowDatabase;

public class GifLibrary implements ISlideShowDatabase {
    private static final String TAG              = "GifLibrary";
    private static final String ONLINE_URL       = "http://s1.gifmaterials.example/MaterialApi/public/material/stickers/getGifStickersList";
    private static final String PREFERENCE_NAME  = "last_load_online_gif_time";
    private static final String PREFERENCE_KEY   = "new_time";
    private static final String SUB_PATH         = "/stickers/getGifStickersList";

    /**
     * A single worker thread means refresh jobs queued by repeated init calls run one after
     * another, never at the same time.
     */
    private static final Executor REQUEST_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Local seeding finishes on the caller's thread before the online job is queued, so the
     * bundled rows are already written when a later merge looks up rows by _uuid.
     */
    public static void init(Context context) {
        initLocalResource(context);
        initOnlineResource(context);
    }

    private static void initLocalResource(Context context) {
        try {
            // A missing asset throws IOException here, which the catch below prints, and the
            // method returns without touching the table.
            InputStream is = context.getAssets().open("gif/native_gif.json");
            InputStreamReader isr = new InputStreamReader(is);
            Gson gson = new Gson();
            GifResourceBean gifResourceBean = gson.fromJson(isr, GifResourceBean.class);

            // The value comes from the JSON's own count field, not from the number of data
            // entries, and it is set whether or not any rows get inserted.
            ContentState.sharedValue = gifResourceBean.getCount();

            GifDatabaseManager.initializeInstance(GifSQLiteDBHelper.getInstance(context));
            SQLiteDatabase db = GifDatabaseManager.getInstance().openDatabase();

            if (db.isOpen()) {
                ContentValues cv = new ContentValues();
                Cursor cursor = null;
                try {
                    cursor = db.query(GifSQLiteDBHelper.GIF_ONLINE_TABLE, null, null, null, null, null, null);
                    // Seeding happens only when the query returns no cursor or no first row. An
                    // empty table gets every bundled entry once; a table that already holds any
                    // row, including merged online rows, gets none.
                    if (cursor == null || !cursor.moveToFirst()) {
                        for (GifResourceBean.DataBean data : gifResourceBean.getData()) {
                            // The same ContentValues is reused, but every pass overwrites the same
                            // five keys, so no value carries over from the previous entry.
                            cv.put("_id", data.getId());
                            cv.put("title", GifSQLiteDBHelper.sqliteEscape(data.getName()));
                            cv.put("_data", data.getUrl());
                            // Seeded rows get 0 for download_state and file_type, while merged
                            // online rows keep the schema defaults of 2 and 1, so the two sources
                            // differ in these columns.
                            cv.put("download_state", 0);
                            cv.put("file_type", 0);
                            db.insert(GifSQLiteDBHelper.GIF_ONLINE_TABLE, null, cv);
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Pairs with the openDatabase call above; it is reached only on the branch where
                // the database reported itself open.
                GifDatabaseManager.getInstance().closeDatabase();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void initOnlineResource(final Context context) {
        REQUEST_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                // The interval check comes first, so throttled runs do no network work. The time
                // is recorded only after a non-empty body reaches parseResponse, even if its
                // status is not 1. Empty bodies and exceptions leave the old time, so the next
                // init tries again.
                if (DailyCheckStore.isIntervalElapsed(context, PREFERENCE_NAME, PREFERENCE_KEY)) {
                    if(HttpUtils.isNetworkAvailable(context)) {
                        try {
                            String result = HttpUtils.fetch(MaterialUrls.materialUrl(SUB_PATH));
                            if (!TextUtils.isEmpty(result)) {
                                Logger.log(TAG, result);
                                parseResponse(context, result);
                                DailyCheckStore.recordTime(context, PREFERENCE_NAME, PREFERENCE_KEY);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * For each sticker this looks up any row with the same _uuid and picks at most one action from
     * the lookup and the valid flag.
     */
    private static void insertOnlineGifInfoIntoDatabase(Context context, NorratecGifBean info) {
        GifDatabaseManager.initializeInstance(GifSQLiteDBHelper.getInstance(context));
        SQLiteDatabase db = GifDatabaseManager.getInstance().openDatabase();
        if (db.isOpen()) {
            ContentValues cv = new ContentValues();
            boolean deleted = false;
            // Example: uuid "a" absent with valid "1" is inserted. Uuid "b" present with valid "0"
            // is deleted and sets deleted. Uuid "c" present with valid "1" and a different url
            // gets only its url updated. A present row with the same url, or an absent one with
            // valid "0", is left alone.
            for (NorratecGifBean.GifStickersDataBean data : info.getGif_stickers_data()) {
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery("SELECT * FROM " + GifSQLiteDBHelper.GIF_ONLINE_TABLE
                            + " WHERE _uuid = ?", new String[]{data.getUuid()});
                    if (cursor != null) {
                        // insert into the database
                        if (cursor.getCount() <= 0 && Integer.parseInt(data.getValid()) != 0) {
                            // The shared ContentValues has all nine keys rewritten on every
                            // insert, so each row gets only this sticker's values.
                            cv.put("title", GifSQLiteDBHelper.sqliteEscape(data.getName()));
                            cv.put("url", data.getUrl());
                            cv.put("icon_url", data.getIcon_url());
                            cv.put("_group", GifSQLiteDBHelper.sqliteEscape(data.getGroup()));
                            cv.put("group_sort", Integer.parseInt(data.getGroup_sort()));
                            cv.put("add_time", Integer.parseInt(data.getAddtime()));
                            cv.put("valid", Integer.parseInt(data.getValid()));
                            cv.put("_uuid", data.getUuid());
                            cv.put("image_url", data.getImage_url());
                            db.insert(GifSQLiteDBHelper.GIF_ONLINE_TABLE, null, cv);
                        } else if (cursor.getCount() > 0 && Integer.parseInt(data.getValid()) == 0) {
                            // delete
                            db.delete(GifSQLiteDBHelper.GIF_ONLINE_TABLE,
                                    "(_uuid=?)", new String[]{data.getUuid()});
                            deleted = true;
                        } else if (cursor.getCount() > 0 && cursor.moveToFirst() && !TextUtils.equals(cursor.getString(cursor.getColumnIndex("url")), data.getUrl())) {
                            // update download url
                            ContentValues downloadValue = new ContentValues(1);
                            downloadValue.put("url", data.getUrl());
                            db.update(GifSQLiteDBHelper.GIF_ONLINE_TABLE, downloadValue,
                                    "(_uuid=?)", new String[]{data.getUuid()});
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // VACUUM runs at most once per merge, after the loop, and only if at least one row was
            // deleted.
            if (deleted) {
                // SQLite does not automatically shrink the file after delete operation
                db.execSQL("VACUUM");
            }
            GifDatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * The method is static synchronized, so concurrent callers merge one response at a time.
     * Nothing is written unless Gson yields a bean whose status equals 1.
     */
    public static synchronized void parseResponse(Context context, String result) {
        Gson gson = new Gson();
        NorratecGifBean bean = gson.fromJson(result, NorratecGifBean.class);
        if (bean != null && bean.getStatus() == 1) {
            insertOnlineGifInfoIntoDatabase(context, bean);
        }
    }

    @Override
    public void issda() {

    }

    @Override
    public void issdb() {

    }

    @Override
    public void issdc() {

    }
}
