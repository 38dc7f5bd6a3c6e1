package beauty.musicvideo.videoeditor.powermusic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The music library database: one OnlineMusic table holding the online tracks with their group
 * and download state, and the bundled tracks (music_id 0) copied out of the assets.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "online_music.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Created lazily under the class lock of getInstance, so all callers share one helper and one
     * underlying database.
     */
    private static DatabaseHelper instance;

    /**
     * One helper per process, built on the application context.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so a helper first built from an activity does not
            // hold on to that activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * uniqid is the key OnlineResources matches server items on. It has no unique constraint, so
     * duplicates are kept out only by that lookup before each insert.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // down_status: 0 downloaded (or bundled), 1 not downloaded, as in MusicRes.
        db.execSQL("CREATE TABLE OnlineMusic ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "music_id INTEGER DEFAULT 0,"
                + "title TEXT,"
                + "artist TEXT,"
                + "duration INTEGER DEFAULT 0,"
                + "_data TEXT,"
                + "url TEXT,"
                + "image TEXT,"
                + "sort_num INTEGER DEFAULT 0,"
                + "down_status INTEGER DEFAULT 1,"
                + "group_id INTEGER DEFAULT 0,"
                + "group_name TEXT,"
                + "group_sort_num INTEGER DEFAULT 0,"
                + "is_rec INTEGER DEFAULT 0,"
                + "rec_sort INTEGER DEFAULT 0,"
                + "is_hot INTEGER DEFAULT 0,"
                + "is_new INTEGER DEFAULT 0,"
                + "uniqid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION wipes every row, including download state and _data paths, and
        // then rebuilds the table empty.
        db.execSQL("DROP TABLE IF EXISTS OnlineMusic");
        onCreate(db);
    }
}
