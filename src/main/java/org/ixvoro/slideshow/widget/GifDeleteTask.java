/*
 * Deletes a GIF file from storage, updates its database record and drops its history entry.
 * GifListFragment's background executor runs it after the item has already left the adapter. A row
 * that has a url keeps it, but its local path is cleared and download_state is set to 2; a row
 * without a url is deleted. The history entry is removed last, whether or not the database opened.
 */
package org.ixvoro.slideshow.widget;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.ixvoro.slideshow.database.GifDatabaseManager;
import org.ixvoro.slideshow.database.GifSQLiteDBHelper;
import org.ixvoro.slideshow.database.HistoryCursorLoader;

/**
 * Delete GIF file
 */

class GifDeleteTask implements Runnable {
    final GifListFragment fragment;
    final String path;

    GifDeleteTask(GifListFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void run() {
        File file = new File(path);

        if (file.exists()) file.delete();

        // The manager is initialized from the helper before each use, so the getInstance call
        // below has an instance to return.
        GifDatabaseManager.initializeInstance(GifSQLiteDBHelper.getInstance(fragment.getContext()));
        SQLiteDatabase database = GifDatabaseManager.getInstance().openDatabase();
        if (database.isOpen()) {
            // This finds rows that came with a url, so they can stay listed as downloadable
            // instead of being deleted.
            Cursor cursor = database.rawQuery("SELECT * FROM Gif_ResourceInfo WHERE (url IS NOT NULL AND _data=?)",
                                              new String[]{
                                                      GifSQLiteDBHelper.sqliteEscape(path)
                                              });
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    // When the cursor has rows but cannot move to the first one, the row is
                    // deleted as if there were no url.
                    if (cursor.moveToFirst()) {
                        String updateSQL = "UPDATE Gif_ResourceInfo SET _data = NULL, download_state = 2 WHERE(_data='" + GifSQLiteDBHelper.sqliteEscape(path) + "')";
                        database.execSQL(updateSQL);
                    } else {
                        database.delete("Gif_ResourceInfo", "(_data=?)", new String[]{GifSQLiteDBHelper.sqliteEscape(path)});
                    }
                } else {
                    // With no url row matching, the local record for this path is removed
                    // outright.
                    database.delete("Gif_ResourceInfo", "(_data=?)", new String[]{GifSQLiteDBHelper.sqliteEscape(path)});
                }
            } catch (Exception e) {
                // database errors are ignored
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // This runs in finally so every openDatabase above is matched by a close, even
                // when the update or delete throws.
                GifDatabaseManager.getInstance().closeDatabase();
            }
        }
        // This runs outside the isOpen check, so history is cleared even when the database did not
        // open.
        HistoryCursorLoader.deleteHistory(fragment.getContext(), path);
    }

}
