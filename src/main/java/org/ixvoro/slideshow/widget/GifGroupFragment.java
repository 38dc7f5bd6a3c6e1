/*
 * Shows the GIF stickers of one group in the picker. newInstance stores the group name in the
 * arguments under "group". onCreateLoader reads the group from the Bundle it receives and builds a
 * cursor loader over Gif_ResourceInfo for rows in that group that are marked valid, newest first.
 * The loader also gets the GIF helper's online-sync signal URI and the shared database helper. The
 * fragment hides the download error layout once its view exists and gives the picker base class
 * one lazily created GifStickerAdapter.
 */
package org.ixvoro.slideshow.widget;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.loader.content.Loader;

import beauty.musicvideo.videoeditor.powermusic.db.DatabaseCursorLoader;

import org.ixvoro.slideshow.database.GifSQLiteDBHelper;

public class GifGroupFragment extends GifPickerFragment {

    /**
     * Columns read for each sticker row, in the order they appear in the cursor.
     */
    private static final String[] projection = new String[]{
            "title",
            "_data",
            "url",
            "icon_url",
            "download_state",
            "file_type",
            "image_url",
    };

    private GifStickerAdapter adapter;

    public static GifGroupFragment newInstance(String group) {
        Bundle args = new Bundle();
        args.putString("group", group);
        GifGroupFragment fragment = new GifGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The two values fill "_group=?" and "valid=?" in order, so a call with group "cats"
        // selects rows where _group is "cats" and valid is 1.
        String[] arguments = {args.getString("group"), String.valueOf(1)};
        // Rows are sorted by add_time descending, so the most recently added GIFs come first.
        return new DatabaseCursorLoader(
                getContext(),
                "Gif_ResourceInfo",
                projection,
                "(_group=? AND valid=?)",
                arguments,
                null,
                "add_time desc",
                GifSQLiteDBHelper.SYNC_ONLINE_GIF_SIGNAL_URI,
                GifSQLiteDBHelper.getInstance(getContext()));
    }

    public void handleLoadResult(Loader loader, Object data) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain download_error_layout, otherwise findViewById returns null and
        // this line throws.
        view.findViewById(R.id.download_error_layout).setVisibility(View.GONE);
    }

    @Override
    public void prepareWidget() {

    }

    @Override
    public void startWidget() {

    }

    @Override
    public void releaseWidget() {

    }

    @Override
    protected GifStickerAdapter createAdapter() {
        // Later calls return the same instance, so the base class never works with two adapters
        // for one fragment.
        if (adapter == null) {
            adapter = new GifStickerAdapter();
        }
        return adapter;
    }

    @Override
    public void ivewa() {

    }

    @Override
    public void ivewb() {

    }

    @Override
    public void ivewc() {

    }
}
