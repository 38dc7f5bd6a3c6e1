/*
 * Lists local GIFs, either downloaded rows of Gif_ResourceInfo (load mode 0) or history (any other
 * mode). An options-menu toggle switches item taps between picking and deleting. In delete mode
 * the item leaves the adapter at once, and file and database cleanup goes to a single background
 * thread. In pick mode the GIF either starts the template selector (when opened from home) or is
 * returned to the calling activity. The Giphy and self-store screens are started for result, and
 * their GIF is passed straight back.
 */
package org.ixvoro.slideshow.widget;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.db.DatabaseCursorLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.activity.GiphyActivity;
import org.ixvoro.slideshow.activity.SelfGifStoreActivity;
import org.ixvoro.slideshow.content.ContentState;
import org.ixvoro.slideshow.database.GifSQLiteDBHelper;
import org.ixvoro.slideshow.database.HistoryCursorLoader;
import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.videoeditor.activity.TemplateMultiVideoSelectorActivity;
import org.ixvoro.videoeditor.activity.VideoEditorActivity;

/**
 * Local GIF list fragment
 */

public class GifListFragment extends GifPickerFragment implements View.OnClickListener {
    /**
     * A single thread, so GifDeleteTask runs execute one at a time in the order they were
     * submitted.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    private boolean pickMode;
    private GifListAdapter adapter;
    /**
     * Paths the calling activity passed in its "used" extra; these items cannot be deleted.
     */
    private String[] usedPaths;
    private boolean fromHome = false;
    private int loadMode;
    /**
     * Starts at 0, the id of the base class's first loader, and each reload moves to a fresh id.
     */
    private int loaderId = 0;

    /**
     * Both values are stored in the arguments. onCreate reads load_mode, and onCreateView reads
     * is_from_home.
     */
    public static GifListFragment newInstance(int loadMode, boolean isFromHome) {
        Bundle args = new Bundle();
        args.putInt("load_mode", loadMode);
        args.putBoolean("is_from_home", isFromHome);
        GifListFragment fragment = new GifListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isUsed(String path) {
        // Null when the launching intent has no "used" extra, which means nothing is protected.
        if (usedPaths == null) return false;
        for (String used : usedPaths) {
            if (TextUtils.equals(used, path)) {
                return true;
            }
        }
        return false;
    }

    private void deleteGif(int position) {
        // Items before ContentState.sharedValue are fixed, so they are refused with a notice
        // before any other check.
        if (position < ContentState.sharedValue) {
            ToastCompat.showResId(getContext(),
                                  R.string.notice_can_not_delete_item,
                                  Toast.LENGTH_SHORT);
            return;
        }
        if (adapter != null && position != -1) {
            StickerItem item = adapter.getItem(position);
            if (item == null) return;
            // The path is captured before removal, because the background task needs it after the
            // item is gone.
            String path = item.getFilePath();

            if (isUsed(path)) {
                ToastCompat.showResId(getContext(),
                                      R.string.notice_file_in_used,
                                      Toast.LENGTH_SHORT);
                return;
            }
            // The adapter updates first, so the grid changes at once while the file and database
            // work runs later.
            adapter.removeItem(position);
            executor.execute(new GifDeleteTask(this, path));
        }
    }

    private void openGiphy() {
        Intent intent = new Intent(getActivity(), GiphyActivity.class);
        // Request code 1 is what onActivityResult checks to pass a chosen GIF straight back.
        startActivityForResult(intent, 1);
    }

    private void openSelfGifStore() {
        Intent intent = new Intent(getActivity(), SelfGifStoreActivity.class);
        startActivityForResult(intent, 1);
    }

    void openItem(RecyclerView.ViewHolder holder, int position) {
        StickerItem item = createAdapter().getItem(position);
        if (item == null) return;
        // Only items with download state 0 open. GifDeleteTask sets state 2 on rows whose file it
        // removed but which keep a url.
        if (item.getDownloadState() == 0) {
            if (fromHome) {
                Intent intent = new Intent(getActivity(), TemplateMultiVideoSelectorActivity.class);
                intent.putExtra("menu_mode", 1);
                intent.putExtra("bottom_type", VideoEditorActivity.BottomType.Gif.ordinal());
                intent.putExtra("fileType", item.getFileType());
                intent.putExtra("filePath", item.getFilePath());
                startActivity(intent);
            } else {
                HistoryCursorLoader.updateHistory(getContext(), item.getFilePath());
                // The activity's own launching intent is reused as the result, so any extras it
                // arrived with are returned too.
                Intent data = getActivity().getIntent();
                data.putExtra("filePath", item.getFilePath());
                data.putExtra("fileType", item.getFileType());
                finishWithResult(data);
            }
            Map<String, String> valueMap = new HashMap<>();
            valueMap.put("GIF", item.getName());
            com.flurry.android.FlurryAgent.logEvent("GIF", valueMap);
        }
    }

    public void reloadList() {
        if (isAdded()) {
            // The old loader is destroyed, and a new id is used so the LoaderManager builds a new
            // loader and query.
            getLoaderManager().destroyLoader(loaderId);
            getLoaderManager().initLoader(++loaderId, getArguments(), this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            finishWithResult(data);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On cancel, observers of the sync URI are notified; the mode-0 loader is built with
            // that URI.
            getContext()
                    .getContentResolver()
                    .notifyChange(GifSQLiteDBHelper.SYNC_ONLINE_GIF_SIGNAL_URI, null);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_giphy:
                openGiphy();
                break;
            case R.id.btn_self_gif:
                openSelfGifStore();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMode = getArguments().getInt("load_mode", 0);
        // Only the downloaded list (mode 0) gets the edit menu, and with it the delete mode.
        if (loadMode == 0) {
            setHasOptionsMenu(true);
        }
        usedPaths = getActivity().getIntent().getStringArrayExtra("used");
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The mode comes from the loader args, which are the fragment arguments passed by both
        // initLoader calls.
        int loadMode = args.getInt("load_mode", 0);
        if (loadMode == 0) {
            // Selects rows with download_state 0, the same state openItem needs to accept a tap.
            String minMode = String.valueOf(0);
            return new DatabaseCursorLoader(getContext(),
                                            "Gif_ResourceInfo",
                                            null,
                                            "(download_state = ?)",
                                            new String[]{minMode},
                                            null, null,
                                            GifSQLiteDBHelper.SYNC_ONLINE_GIF_SIGNAL_URI,
                                            GifSQLiteDBHelper.getInstance(getContext()));
        } else {
            return new HistoryCursorLoader(getContext(),
                                           null,
                                           "Gif_ResourceInfo",
                                           "Gif_HistoryInfo",
                                           null, null,
                                           null,
                                           null, null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_gif_picker, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        int loadMode = this.loadMode;
        // Stored here for openItem to read when a GIF is tapped.
        fromHome = getArguments().getBoolean("is_from_home", false);
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            if (adapter != null) {
                // Edit mode cannot turn on until the base class has created the adapter.
                pickMode = adapter.toggleExpanded();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The button listeners are set before super.onViewCreated, which shows the progress dialog
        // and starts the first load.
        view.findViewById(R.id.btn_giphy).setOnClickListener(this);
        view.findViewById(R.id.btn_self_gif).setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected GifListAdapter createAdapter() {
        // Created lazily and then reused, so the base class, the tasks and this fragment all share
        // one instance.
        if (adapter == null) {
            adapter = new GifListAdapter();
        }
        return adapter;
    }

    @Override
    public void onItemClicked(RecyclerView.ViewHolder holder, int position) {
        // Taps delete while edit mode is on and open items otherwise.
        if (pickMode) {
            deleteGif(position);
        } else {
            openItem(holder, position);
        }
    }

    @Override
    public void startWidget() {

    }

    @Override
    public void prepareWidget() {

    }

    @Override
    public void releaseWidget() {

    }

    @Override
    public void ivewb() {

    }

    @Override
    public void ivewa() {

    }

    @Override
    public void ivewc() {

    }
}
