/*
 * Defines the GIF SQLite file with an online resource table and a history table, and hands it out
 * through one lazily created process-wide helper. getInstance uses double-checked locking on a
 * volatile field and stores only the application context. Both tables are created with IF NOT
 * EXISTS. An upgrade drops only the online table and recreates it, so history rows survive a
 * version bump while online rows are rebuilt by GifLibrary's seeding and merge.
 */
package org.ixvoro.slideshow.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import org.ixvoro.useless.ISlideShowDatabase;

public class GifSQLiteDBHelper extends SQLiteOpenHelper implements ISlideShowDatabase {
    public static final  Uri    SYNC_ONLINE_GIF_SIGNAL_URI = Uri.parse("content://org.bvc.slideshow.gif.online/SYNC_SIGNAL");
    private static final String GIF_DB_NAME                = "GifDatabase.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time the database is
     * opened.
     */
    private static final int    DATABASE_VERSION           = 4;

    public static final String GIF_HISTORY_TABLE = "Gif_HistoryInfo";

    public static final String GIF_ONLINE_TABLE  = "Gif_ResourceInfo";
    private static volatile GifSQLiteDBHelper instance;

    public GifSQLiteDBHelper(Context context) {
        super(context, GIF_DB_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first caller's context is used, converted to the application context; contexts
     * passed on later calls are ignored.
     */
    public static GifSQLiteDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GifSQLiteDBHelper.class) {
                if (instance == null) {
                    instance = new GifSQLiteDBHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Doubles each single quote, so "it's" becomes "it''s". A null keyWord throws
     * NullPointerException.
     */
    public static String sqliteEscape(String keyWord) {
        keyWord = keyWord.replace("'", "''");
        return keyWord;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // In SQLite, UNIQUE columns accept any number of NULLs. Seeded rows leave url, icon_url
        // and _uuid NULL, and merged rows leave _data NULL, so the two kinds never collide. A
        // duplicate non-null value makes SQLiteDatabase.insert return -1 instead of adding the
        // row.
        String sql = "CREATE TABLE IF NOT EXISTS " + GIF_ONLINE_TABLE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_id INTEGER, "
                + "title TEXT NOT NULL, "
                + "_data TEXT UNIQUE, "
                + "url TEXT UNIQUE, "
                + "icon_url TEXT UNIQUE, "
                + "_group TEXT, "
                + "group_sort INTEGER, "
                + "add_time INTEGER DEFAULT 0, "
                + "valid INTEGER DEFAULT 1, "
                + "download_state INTEGER DEFAULT 2, "
                + "file_type INTEGER DEFAULT 1, "
                + "_uuid TEXT UNIQUE ,"
                + "image_url TEXT"
                + ")";
        db.execSQL(sql);

        String sql_history = "CREATE TABLE IF NOT EXISTS " + GIF_HISTORY_TABLE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_data TEXT UNIQUE"
                + ") ";
        db.execSQL(sql_history);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the online table is dropped. Because onCreate uses IF NOT EXISTS, the history table
        // and its rows stay as they were.
        db.execSQL("DROP TABLE IF EXISTS " + GIF_ONLINE_TABLE);
        onCreate(db);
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
