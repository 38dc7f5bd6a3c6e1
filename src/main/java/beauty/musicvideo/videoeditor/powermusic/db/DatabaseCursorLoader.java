/*
 * Loads rows from a SQLite table through a supplied open helper, placed after any rows from the
 * parent's content-URI query. loadInBackground checks for cancellation, queries the table with the
 * stored group-by, and ties the cursor to the loader's observer and notification URI so that later
 * changes trigger a reload.
 */
package beauty.musicvideo.videoeditor.powermusic.db;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.core.os.OperationCanceledException;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

/**
 * Loads a list of custom Records.
 */
public class DatabaseCursorLoader extends CursorLoader {
    private final SQLiteOpenHelper dbHelper;

    /**
     * Registered on each table cursor; its change callback forces a new load.
     */
    final Loader<Cursor>.ForceLoadContentObserver mObserver;
    private String tableName;
    private String groupBy;
    private final Uri uri;

    public DatabaseCursorLoader(Context context,
                                String tableName, String[] projection,
                                String selection, String[] selectionArgs, String groupBy,
                                String sortOrder, Uri uri, SQLiteOpenHelper dbHelper) {
        // A null URI is passed up, so the parent query is skipped unless a URI is set on the
        // loader later.
        super(context, null, projection, selection, selectionArgs, sortOrder);
        this.tableName = tableName;
        this.groupBy = groupBy;

        mObserver = new ForceLoadContentObserver();
        this.uri = uri;
        this.dbHelper = dbHelper;
    }

    public String getGroupBy() {
        return groupBy;
    }

    public String getTableName() {
        return tableName;
    }

    /* Runs on a worker thread */
    @Override
    public Cursor loadInBackground() {
        Cursor contentCursor = getUri() != null ? super.loadInBackground() : null;

        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                // The check runs after the content query and before the table query, so a
                // cancelled load ends here without opening the database.
                throw new OperationCanceledException();
            }
        }
        Cursor mCursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            mCursor = db.query(getTableName(),
                    getProjection(), getSelection(), getSelectionArgs(),
                    getGroupBy(), null/*having*/,
                    getSortOrder());

            if (mCursor != null && !mCursor.isClosed()) {
                try {
                    // getCount fills the cursor window now on the worker thread, not later on the
                    // UI thread.
                    mCursor.getCount();
                    mCursor.registerContentObserver(mObserver);
                    mCursor.setNotificationUri(getContext().getContentResolver(), uri);
                } catch (RuntimeException ex) {
                    mCursor.close();
                    throw ex;
                } catch (Exception ex) {
                    mCursor.close();
                    throw ex;
                }
            }

            // When a content cursor exists, its rows come first and the table rows follow;
            // otherwise only the table cursor is returned.
            return contentCursor != null ? new MergeCursor(new Cursor[]{contentCursor, mCursor}) : mCursor;
        } catch (Exception e) {
            // Any failure in the query or setup yields a null cursor instead of an exception.
            e.printStackTrace();
            return null;
        }
    }
}
