/*
 * This activity lets the user pick several photos, nine by default, shown in a list of albums.
 * onCreate builds the header, counter and choose bar, then starts a media loader. Which loader it
 * uses depends on the platform version. The loader's listener hands its LoadResult back through
 * deliverLoadResult to loadPhotoList, which attaches a PhotoListAdapter. Photo clicks add items to
 * the choose bar, and every add or removal re-formats the counter from the bar's own item count.
 * SelectorResources is acquired in onCreate and onStart and released in onStop and onDestroy, so
 * the acquire and release calls balance over a full lifecycle.
 */
package org.ixvoro.sys.sysphotoselector;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.ixvoro.sys.activity.FragmentActivityTemplate;
import org.ixvoro.sys.base.ImageLoader2;
import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.base.LegacyImageLoader;
import org.ixvoro.sys.base.LoadResult;
import org.ixvoro.sys.base.MediaLoadOptions;
import org.ixvoro.sys.base.SelectorResources;
import org.ixvoro.sys.view.PhotoChooseBarView;
import org.ixvoro.sys.view.PhotoListAdapter;

public class MultiPhotoSelectorActivity extends FragmentActivityTemplate
    implements FolderFragment.FolderSelectionListener, PhotoChooseBarView.OnChooseClickListener
{

    /**
     * Defaults are at most 9 photos, at least 1, and 4 columns.
     */
    public MultiPhotoSelectorActivity() {
        maxCount = 9;
        minCount = 1;
        columnCount = 4;
        lastSelectedIndex = 0;
        scrollOffset = 0;
    }

    /**
     * A static entry point so the loader listener classes can reach the private loadPhotoList.
     */
    static void deliverLoadResult(MultiPhotoSelectorActivity activity, LoadResult result)
    {
        activity.loadPhotoList(result);
    }

    public void closeActivity()
    {
        finish();
    }

    public void updateMaxCount(int max)
    {
        // A new maximum resets the shown count to 0 of max, whatever the bar already holds.
        String countText = String.format(selectedFormat, new Object[] {
            Integer.valueOf(0), Integer.valueOf(max)
        });
        countView.setText(countText);
        // The bar gets the same limit, so the counter and the bar agree on the maximum.
        chooseBar.setMax(max);
        maxCount = max;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The feature has to be requested before setContentView or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.b_activity_ps_multi_selector);
        // This acquire is matched by the release in onDestroy. onStart and onStop form a second
        // pair.
        SelectorResources.acquire();
        photoListView = (ListView)findViewById(R.id.listView1);
        confirmButton = (Button)findViewById(R.id.btOK);
        selectedFormat = getResources().getString(R.string.photo_selected);
        countView = (TextView)findViewById(R.id.tx_middle);
        // The counter starts at 0 of maxCount. For example, with the defaults it is formatted with
        // 0 and 9.
        String countText = String.format(selectedFormat, new Object[] {
            Integer.valueOf(0), Integer.valueOf(maxCount)
        });
        countView.setText(countText);
        confirmButton.setOnClickListener(new MultiPhotoBarClickListener(this));
        MediaLoadOptions loadOptions;
        // Older platforms use the legacy loader
        if(Build.VERSION.SDK_INT <= 10)
        {
            loadOptions = new MediaLoadOptions();
            LegacyImageLoader legacyLoader = new LegacyImageLoader(getContext(), loadOptions);
            legacyLoader.setListener(new MultiSelectorLoadListener(this));
            legacyLoader.load();
        } else
        {
            // The loader is initialised with this activity and fresh options before getInstance is
            // called, and the same instance is then given the listener.
            ImageLoader2.init(this, loadOptions = new MediaLoadOptions());
            ImageLoader2 imageLoader = ImageLoader2.getInstance();
            imageLoader.setListener(new MultiSelectorFinishListener(this));
            imageLoader.load();
        }
        titleView = (TextView)findViewById(R.id.tx_title);
        backButton = (ImageView)findViewById(R.id.btBack);
        backButton.setOnClickListener(new MultiPhotoBackClickListener(this));
        chooseBar = (PhotoChooseBarView)findViewById(R.id.photoChooseBarView1);
        chooseBar.setOnChooseClickListener(this);
        // Tapping a row in the album list is handled by a separate listener that holds this
        // activity.
        photoListView.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    @Override
    protected void onDestroy()
    {
        // Each disposable helper is disposed only if it was created, then cleared.
        SelectorResources.release();
        if(photoAdapter != null)
            photoAdapter.dispose();
        photoAdapter = null;
        if(selectionManager != null)
            selectionManager.dispose();
        selectionManager = null;
        if(chooseBar != null)
            chooseBar.dispose();
        chooseBar = null;
        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        SelectorResources.acquire();
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        SelectorResources.release();
        super.onStop();
    }

    @Override
    public void onMediaSelected(List<Uri> uris, List<ImageMediaItem> items)
    {
    }

    @Override
    public void onPhotoClick(ImageMediaItem item, View view)
    {
        // The count is read back from the bar after adding, not incremented here, so the text
        // shows whatever the bar actually holds. For example, the first pick with a maximum of 9
        // formats 1 and 9.
        chooseBar.addItem(item);
        String countText = String.format(selectedFormat, new Object[] {
            Integer.valueOf(chooseBar.getItemCount()), Integer.valueOf(maxCount)
        });
        countView.setText(countText);
    }

    @Override
    public void onItemRemoved(ImageMediaItem item)
    {
        // The bar has already dropped the item, so its count is the new total.
        String countText = String.format(selectedFormat, new Object[] {
            Integer.valueOf(chooseBar.getItemCount()), Integer.valueOf(maxCount)
        });
        countView.setText(countText);
    }

    @Override
    public void onUrisSelected(List<Uri> uris)
    {
    }

    private void loadPhotoList(LoadResult result)
    {
        // A null result means nothing was loaded. The user gets a long toast and the list stays
        // without an adapter.
        if(result != null)
        {
            List<List<ImageMediaItem>> albums = result.getAlbums();
            // Logs the number of albums under the tag "lb".
            Log.v("lb", String.valueOf(albums.size()));
            photoAdapter = new PhotoListAdapter(this);
            if(photoListView != null)
                photoAdapter.setListView(photoListView);
            // The adapter gets both the whole result and its album list.
            photoAdapter.setData(result, albums);
            photoListView.setAdapter(photoAdapter);
        } else
        {
            Toast.makeText(this, "No picture!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the activity itself, which the legacy loader takes as its context.
     */
    public Context getContext() {
        return this;
    }

    int maxCount;
    int minCount;
    int columnCount;
    TextView titleView;
    ImageView backButton;
    FolderFragment selectionManager;
    /**
     * A format string with two integer slots, the selected count and then the maximum.
     */
    String selectedFormat;
    Button confirmButton;
    PhotoChooseBarView chooseBar;
    TextView countView;
    PhotoListAdapter photoAdapter;
    ListView photoListView;
    int lastSelectedIndex;
    int scrollOffset;

}
