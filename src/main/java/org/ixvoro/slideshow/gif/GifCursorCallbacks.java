/*
 * Loads the valid grouped GIF rows from the database and rebuilds the fragment's group list from
 * them. onCreateLoader creates a DatabaseCursorLoader using the fragment's projection and the GIF
 * database helper. onLoadFinished walks the cursor and fills the fragment's groupNames and groups
 * lists, then asks the fragment's adapter to redraw. It shares those lists with
 * GifLibraryFragment, which must keep groupNames and groups in step: one name per group, in the
 * same order.
 */
package org.ixvoro.slideshow.gif;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import beauty.musicvideo.videoeditor.powermusic.db.DatabaseCursorLoader;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.database.GifSQLiteDBHelper;
import org.ixvoro.slideshow.gifdownload.GifDownloadAdapter;
import org.ixvoro.slideshow.sticker.StickerItem;

class GifCursorCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    final GifLibraryFragment fragment;

    GifCursorCallbacks(GifLibraryFragment gifLibraryFragment) {
        this.fragment = gifLibraryFragment;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Passes the table Gif_ResourceInfo, a filter for rows whose _group is set and valid is 1,
        // group_sort as the ordering, and a signal URI with the shared GifSQLiteDBHelper instance.
        return new DatabaseCursorLoader(this.fragment.hostActivity(), "Gif_ResourceInfo", GifLibraryFragment.projection, "(_group IS NOT NULL AND valid=1)", null, null, "group_sort", GifSQLiteDBHelper.SYNC_ONLINE_GIF_SIGNAL_URI, GifSQLiteDBHelper.getInstance(this.fragment.hostActivity().getApplicationContext()));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // On a null, closed or empty cursor the existing groups are left untouched; the toast
        // appears only when no network is available, and nothing is shown otherwise.
        if (cursor == null || cursor.isClosed() || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
            // The guard above has already moved the cursor to its first row, so the loop below
            // reads that row before it advances.
            if (!GifLibraryFragment.isNetworkAvailable(this.fragment.hostActivity())) {
                ToastCompat.showText(this.fragment.hostActivity(), "check network", Toast.LENGTH_SHORT);
            }
            return;
        }
        // Both the name list and groups are cleared, so a reload rebuilds every group from the
        // cursor.
        this.fragment.groupNames.clear();
        this.fragment.groups.clear();
        while (true) {
            String string = cursor.getString(cursor.getColumnIndex("_group"));
            if (!TextUtils.isEmpty(string)) {
                // For a name already seen, this linear search finds the group's index by title.
                // Because names and groups are added together, a match is found, and the row is
                // appended to that group's items.
                if (this.fragment.groupNames.contains(string)) {
                    int i = 0;
                    for (int i2 = 0; i2 < this.fragment.groups.size(); i2++) {
                        if (this.fragment.groups.get(i2).getTitle().equals(string)) {
                            break;
                        }
                        i++;
                    }
                    if (i < this.fragment.groups.size()) {
                        GifDownloadAdapter.GifItem gifItem = this.fragment.groups.get(i);
                        List list = (List) gifItem.getItems();
                        if (list == null) {
                            list = new ArrayList();
                            gifItem.setItems(list);
                        }
                        list.add(StickerItem.fromCursor(cursor));
                    }
                } else {
                    // A first sighting creates a group titled with the name. For rows in groups A,
                    // B, A this yields groups A with two items and B with one, ordered by first
                    // appearance.
                    GifDownloadAdapter.GifItem gifItem2 = new GifDownloadAdapter.GifItem();
                    gifItem2.setTitle(string);
                    this.fragment.groups.add(gifItem2);
                    this.fragment.groupNames.add(string);
                    List list2 = (List) gifItem2.getItems();
                    if (list2 == null) {
                        list2 = new ArrayList();
                        gifItem2.setItems(list2);
                    }
                    list2.add(StickerItem.fromCursor(cursor));
                }
            }
            // Rows with an empty _group are skipped, and the loop ends after the last row.
            if (!cursor.moveToNext()) {
                break;
            }
        }
        // The cursor is owned by the loader, which closes it, so a later delivery of the same
        // cursor can be read again.
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
