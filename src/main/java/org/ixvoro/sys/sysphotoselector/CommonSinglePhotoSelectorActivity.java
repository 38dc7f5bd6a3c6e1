/*
 * Loads the device's image albums when the screen is created: through LegacyImageLoader on API 10
 * and below, or through the shared ImageLoader2 otherwise. Listener objects hand the loader's
 * result back through deliverLoadResult into loadPhotoList, which fills the album list. A tap on
 * an album builds a SelectionAdapter over its photos for the four-column grid, hands the grid's
 * choices to SinglePhotoChooseListener and hides the album list through onAlbumOpened. onDestroy
 * clears the shared SelectionCounter and disposes of the album adapter.
 */
package org.ixvoro.sys.sysphotoselector;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import org.ixvoro.sys.activity.FragmentActivityTemplate;
import org.ixvoro.sys.base.ImageLoader2;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.base.LegacyImageLoader;
import org.ixvoro.sys.base.LoadResult;
import org.ixvoro.sys.base.MediaLoadOptions;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.view.PhotoListAdapter;

/**
 * Base screen for picking one photo: the albums of the device are listed, an album opens its
 * photos in a grid, and the first photo tapped is the chosen one (onPhotoChosen).
 */
public abstract class CommonSinglePhotoSelectorActivity extends FragmentActivityTemplate
        implements AdapterView.OnItemClickListener {

    /** Cells per row of the photo grid. */
    static final int COLUMNS = 4;

    ListView folderListView;
    GridView photoGrid;
    PhotoListAdapter albumAdapter;
    SelectionAdapter photoAdapter;

    /**
     * Passes the loader result into the private loadPhotoList.
     */
    static void deliverLoadResult(CommonSinglePhotoSelectorActivity activity, LoadResult result) {
        // Static and package-visible, so the listener classes in this package can reach the
        // private loadPhotoList with only an activity reference.
        activity.loadPhotoList(result);
    }

    public abstract void onPhotoChosen(Uri uri);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.b_activity_ps_single_selector);
        folderListView = (ListView) findViewById(R.id.listView1);
        folderListView.setOnItemClickListener(this);
        photoGrid = (GridView) findViewById(R.id.ps_photo_grid);
        // COLUMNS is also used in onItemClick to size the cells, so the column count and the cell
        // width stay in step.
        photoGrid.setNumColumns(COLUMNS);
        findViewById(R.id.ps_single_close).setOnClickListener(new SinglePhotoCloseClickListener(this));
        // Older platforms load through the legacy loader, newer ones through the shared one.
        if (Build.VERSION.SDK_INT <= 10) {
            LegacyImageLoader legacyLoader = new LegacyImageLoader(this, new MediaLoadOptions());
            legacyLoader.setListener(new SingleSelectorLoadListener(this));
            legacyLoader.load();
        } else {
            ImageLoader2.init(this, new MediaLoadOptions());
            ImageLoader2 imageLoader = ImageLoader2.getInstance();
            imageLoader.setListener(new SinglePhotoLoadFinishListener(this));
            imageLoader.load();
            // The progress dialog is shown only on the ImageLoader2 path, after load() has been
            // started.
            showProcessDialog();
        }
    }

    /**
     * A null result means nothing was loaded: a toast, and the album list stays empty.
     */
    private void loadPhotoList(LoadResult result) {
        if (result == null) {
            Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
            return;
        }
        albumAdapter = new PhotoListAdapter(this);
        albumAdapter.setListView(folderListView);
        // setData takes both the whole result and its album list, so the adapter can show the
        // albums and serve their photos by position.
        albumAdapter.setData(result, result.getAlbums());
        folderListView.setAdapter(albumAdapter);
    }

    /**
     * A tapped album fills the grid with its photos.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The activity is the click listener of folderListView only, so position here is an album
        // row; each album item is cast unchecked to its photo list.
        List<ImageMediaItem> photos = (List<ImageMediaItem>) albumAdapter.getItem(position);
        // Cell size is the screen width split evenly among the columns, e.g. 1080 px / 4 = 270 px
        // per cell.
        photoAdapter = new SelectionAdapter(this, photos, ScreenUtils.getScreenWidth(this) / COLUMNS);
        photoAdapter.setSelectionListener(new SinglePhotoChooseListener(this));
        photoGrid.setAdapter(photoAdapter);
        // photoAdapter is both the grid's adapter and its click listener, so taps on photos go to
        // the adapter rather than to this activity.
        photoGrid.setOnItemClickListener(photoAdapter);
        // A protected hook: subclasses may override it to change what happens to the album list
        // once an album is open.
        onAlbumOpened();
    }

    /**
     * Hides the album list once an album is open.
     */
    protected void onAlbumOpened() {
        folderListView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // SelectionCounter is reached through getInstance, so its state is not tied to this
        // activity and is cleared here before it goes.
        SelectionCounter.getInstance().clear();
        if (albumAdapter != null) {
            albumAdapter.dispose();
        }
        // Nulled even when it was already null, so nothing reads a disposed adapter after
        // destruction.
        albumAdapter = null;
        super.onDestroy();
    }
}
