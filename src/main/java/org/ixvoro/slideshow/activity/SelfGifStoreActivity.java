/*
 * Lists the user's GIF groups as pager tabs. onCreate shows a progress dialog and starts loader 0,
 * whose cursor reads the group column of valid rows from the GIF resource table. onLoadFinished
 * copies those group names into the pager adapter and dismisses the dialog. The base class creates
 * the adapter through createPagerAdapter, and the adapter is kept in pagerAdapter so the loader
 * callbacks can reach it.
 */
package org.ixvoro.slideshow.activity;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;

import beauty.musicvideo.videoeditor.powermusic.db.DatabaseCursorLoader;
import beauty.musicvideo.videoeditor.powermusic.ui.BaseLibraryActivity;

import org.ixvoro.slideshow.database.GifSQLiteDBHelper;
import org.ixvoro.slideshow.widget.GifPagerAdapter2;
import org.ixvoro.useless.ISlideShowActivity;

public class SelfGifStoreActivity extends BaseLibraryActivity implements
        LoaderManager.LoaderCallbacks<Cursor>,
        ISlideShowActivity {

    private GifPagerAdapter2 pagerAdapter;

    @Override
    protected CharSequence getTitleText() {
        // The title is set on the activity first and then read back, so the returned text is the
        // activity's own title.
        setTitle(R.string.title_my_gifs);
        return getTitle();
    }

    @Override
    protected PagerAdapter createPagerAdapter() {
        pagerAdapter = new GifPagerAdapter2(getSupportFragmentManager());
        return pagerAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabMode(0);
        showProgressDialog();
        // This activity receives the loader's callbacks; the result arrives in onLoadFinished,
        // which also closes the dialog shown above.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = new String[]{"_group"};
        // Only rows that have a group name and whose valid column equals 1 are read.
        final String select = "(_group IS NOT NULL AND valid=1)";
        return new DatabaseCursorLoader(this,
                "Gif_ResourceInfo",
                projection,
                select,
                null,
                "_group",
                "group_sort",
                GifSQLiteDBHelper.SYNC_ONLINE_GIF_SIGNAL_URI,
                GifSQLiteDBHelper.getInstance(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        String[] groupTitles = null;
        // An empty or null cursor leaves groupTitles null, so the adapter receives null rather
        // than an empty array.
        if (data != null && data.getCount() > 0 && data.moveToFirst()) {
            groupTitles = new String[data.getCount()];
            int index = 0;
            do {
                // Titles keep the cursor's row order; with three rows the array is filled at
                // indexes 0, 1 and 2.
                groupTitles[index++] = data.getString(0);
            } while (data.moveToNext());
        }
        // pagerAdapter stays null until the base class calls createPagerAdapter, and in that case
        // the titles are dropped.
        if (pagerAdapter != null) {
            pagerAdapter.setGroupTitles(groupTitles);
        }
        // Runs whether or not any titles were found, so the dialog closes on every load result.
        dismissProgressDialog();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // When the cursor is reset, the adapter's titles are cleared by passing null.
        if (pagerAdapter != null) {
            pagerAdapter.setGroupTitles(null);
        }
    }

    @Override
    public void issab() {

    }

    @Override
    public void issac() {

    }

    @Override
    public void issaa() {

    }
}
