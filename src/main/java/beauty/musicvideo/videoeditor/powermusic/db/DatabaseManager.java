/*
 * Shares one SQLiteDatabase among callers by reference counting: init stores the helper once,
 * openDatabase opens the database on the first outstanding open, and closeDatabase closes it when
 * the count returns to zero. Each open needs one matching close.
 */
package beauty.musicvideo.videoeditor.powermusic.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    private AtomicInteger openCount = new AtomicInteger();

    private static DatabaseManager instance;
    private static SQLiteOpenHelper openHelper;

    private SQLiteDatabase database;

    /**
     * Initialize the instance.
     */
    public static synchronized void init(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            // Later init calls keep the first helper.
            openHelper = helper;
        }
    }

    /**
     * Get the instance.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }

        return instance;
    }

    /**
     * Open the database connection.
     */
    public synchronized SQLiteDatabase openDatabase() {
        // Only the step from zero to one opens the database; other callers get the same object.
        if (openCount.incrementAndGet() == 1) {
            // Opening new database
            database = openHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Close the database connection.
     */
    public synchronized void closeDatabase() {
        // Only the close that releases the last open closes the database; earlier ones just
        // decrement.
        if (openCount.decrementAndGet() == 0) {
            // Closing database
            database.close();

        }
    }
}
