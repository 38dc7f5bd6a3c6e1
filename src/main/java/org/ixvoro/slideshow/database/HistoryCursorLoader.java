/*
 * Loads the GIF history list in the background as a cursor over an inner join of two tables on
 * their _data column, with the newest target-table ids first. The static deleteHistory and
 * updateHistory change rows in Gif_HistoryInfo through the shared GifDatabaseManager. When a row
 * changes, they post a change on one fixed sync URI. Each cursor returned by loadInBackground
 * watches that same URI through mObserver, so those edits make an active loader load again.
 * mCancellationSignal is set and cleared under the loader's own lock around each load.
 */
package org.ixvoro.slideshow.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.core.os.CancellationSignal;
import androidx.core.os.OperationCanceledException;
import androidx.loader.content.CursorLoader;

import org.ixvoro.useless.ISlideShowDatabase;

public class HistoryCursorLoader extends CursorLoader implements ISlideShowDatabase {
    /**
     * Signal URI used by both sides: the writers notify on it and every loaded cursor takes it as
     * its notification URI.
     */
    private static final Uri SYNC_GIF_HISTORY_SIGNAL_URI = Uri.parse("content://org.bvc.slideshow.gif.history/SYNC_SIGNAL");
    /**
     * Non-null only while loadInBackground runs; always read and written while holding this.
     */
    CancellationSignal mCancellationSignal;
    /**
     * Registered on each loaded cursor so that a change on the sync URI forces this loader to
     * reload.
     */
    final ForceLoadContentObserver mObserver = new ForceLoadContentObserver();
    private String mOriginalTable;
    private String mTargetTable;
    private String[] mTargetColumns;

    /**
     * originalTable is the left side of the join and supplies the selected _data column;
     * targetTable is the right side and supplies the id used for ordering.
     */
    public HistoryCursorLoader(Context context, Uri uri, String originalTable, String targetTable, String[] projection, String[] targetColumns, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        this.mOriginalTable = originalTable;
        this.mTargetTable = targetTable;
        this.mTargetColumns = targetColumns;
    }

    /**
     * Deletes only rows whose _data equals path exactly; when nothing matches, no change is
     * posted.
     */
    public static void deleteHistory(Context context, String path) {
        // initializeInstance must run before getInstance so the manager has a helper to open the
        // database with.
        GifDatabaseManager.initializeInstance(GifSQLiteDBHelper.getInstance(context));
        SQLiteDatabase database = GifDatabaseManager.getInstance().openDatabase();
        if (database.isOpen()) {
            int nums = database.delete("Gif_HistoryInfo", "(_data=?)", new String[]{path});
            // The manager is closed before notifyChange, so the connection is released before any
            // reload is triggered.
            GifDatabaseManager.getInstance().closeDatabase();
            if (nums > 0)
                notifyChange(context);
        }
    }

    /**
     * A null context is skipped silently, so nothing is posted.
     */
    public static void notifyChange(Context context) {
        if (context != null)
            context.getContentResolver().notifyChange(SYNC_GIF_HISTORY_SIGNAL_URI, null);
    }

    /**
     * Inserts a history row for path, or replaces a conflicting one, and posts a change only when
     * the write succeeded.
     */
    public static void updateHistory(Context context, String path) {
        GifDatabaseManager.initializeInstance(GifSQLiteDBHelper.getInstance(context));
        SQLiteDatabase database = GifDatabaseManager.getInstance().openDatabase();
        if (database.isOpen()) {
            ContentValues cv = new ContentValues(1);
            cv.put("_data", GifSQLiteDBHelper.sqliteEscape(path));
            // SQLiteDatabase.replace returns the new row id, or -1 on failure, so nums > 0 means a
            // row was written.
            long nums = database.replace("Gif_HistoryInfo", null, cv);
            GifDatabaseManager.getInstance().closeDatabase();
            if (nums > 0)
                notifyChange(context);
        }

    }

    public String getOriginalTable() {
        return mOriginalTable;
    }

    public String[] getTargetColumns() {
        return mTargetColumns;
    }

    public String getTargetTable() {
        return mTargetTable;
    }

    /**
     * Checks for cancellation, runs a fixed join query, fills the result, and hooks it to the sync
     * URI. The projection, selection, arguments and sort order passed to the constructor are not
     * used in this query.
     */
    @Override
    public Cursor loadInBackground() {
        synchronized (this) {
            // Cancelling before the query starts ends the load with OperationCanceledException
            // instead of returning a cursor.
            if (this.isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }

            this.mCancellationSignal = new CancellationSignal();
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase database = GifSQLiteDBHelper.getInstance(getContext()).getReadableDatabase();
            // _data is qualified with the original table because both joined tables have that
            // column. Example: for table A this builds
            // "title,A._data,download_state,file_type,url,icon_url".
            StringBuilder columnString = new StringBuilder();
            columnString.append("title");
            columnString.append(',');
            columnString.append(getOriginalTable());
            columnString.append('.');
            columnString.append("_data");
            columnString.append(',');
            columnString.append("download_state");
            columnString.append(',');
            columnString.append("file_type");
            columnString.append(',');
            columnString.append("url");
            columnString.append(',');
            columnString.append("icon_url");

            // With tables A and B this gives "SELECT … FROM A INNER JOIN B ON A._data=B._data
            // ORDER BY B.id DESC". Only paths present in both tables appear. The table names are
            // concatenated as they are, so they must be valid SQL identifiers.
            StringBuilder builder = new StringBuilder();
            builder.append("SELECT ");
            builder.append(columnString);
            builder.append(" FROM ");
            builder.append(getOriginalTable());
            builder.append(" INNER JOIN ");
            builder.append(getTargetTable());
            builder.append(" ON ");
            builder.append(getOriginalTable());
            builder.append('.');
            builder.append("_data");
            builder.append('=');
            builder.append(getTargetTable());
            builder.append('.');
            builder.append("_data");
            builder.append(" ORDER BY ");
            builder.append(getTargetTable());
            builder.append('.');
            builder.append("id");
            builder.append(" DESC");

            // The query has no ? placeholders, so no bind arguments are passed.
            cursor = database.rawQuery(builder.toString(), null);

            if (cursor != null) {
                try {
                    // Fills the cursor window before the cursor is handed out
                    cursor.getCount();
                    cursor.registerContentObserver(this.mObserver);
                    cursor.setNotificationUri(this.getContext().getContentResolver(), SYNC_GIF_HISTORY_SIGNAL_URI);
                } catch (Exception ex) {
                    // If any setup step fails, the cursor is closed before the error leaves. A
                    // failure while closing is ignored so that the original exception is the one
                    // thrown.
                    try {
                        if (cursor != null && !cursor.isClosed())
                            cursor.close();
                    } catch (Exception cursor_ex) {

                    }

                    // Rethrowing needs no throws clause because the try body throws only unchecked
                    // exceptions.
                    throw ex;
                }
            }

            // May be null if rawQuery returned null; in that case no observer is registered.
            return cursor;
        } finally {
            // Runs on both return and throw, so the signal never outlives one load.
            synchronized (this) {
                this.mCancellationSignal = null;
            }
        }
    }

    /**
     * The three ISlideShowDatabase methods do nothing in this loader.
     */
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
