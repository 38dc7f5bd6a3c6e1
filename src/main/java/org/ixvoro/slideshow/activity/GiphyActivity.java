/*
 * Browses and searches GIFs from the Giphy web service and returns the path of a chosen, already
 * cached GIF to the caller. Requests go out through HttpUtils with this activity as the callback.
 * onResponse parses the JSON with Gson, skips GIFs already listed, builds a StickerItem for each
 * new one and posts an ApplyStickerRunnable for it on the handler. The handler's message codes end
 * the refresh or load-more states and dismiss the progress dialog. A tap returns an item only when
 * its download state is 0, which isGifCached decides from the local GIF database.
 */
package org.ixvoro.slideshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.musicvideo.videoeditor.powermusic.db.HttpUtils;
import beauty.musicvideo.videoeditor.powermusic.ui.BaseActivity;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.Request;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.content.GiphyUrlBuilder;
import org.ixvoro.slideshow.database.GifDatabaseManager;
import org.ixvoro.slideshow.database.GifSQLiteDBHelper;
import org.ixvoro.slideshow.database.GiphyBean;
import org.ixvoro.slideshow.database.HistoryCursorLoader;
import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.slideshow.utils.StoragePaths;
import org.ixvoro.slideshow.widget.GifStickerAdapter;
import org.ixvoro.slideshow.widget.SpaceItemDecoration;
import org.ixvoro.sys.marker.Logger;
import org.ixvoro.videoeffect.widget.ItemTouchCallback;
import org.ixvoro.videoeffect.widget.RecyclerTouchListener;

public class GiphyActivity extends BaseActivity implements HttpUtils.Callback, SearchView.OnQueryTextListener, View.OnClickListener, ItemTouchCallback {
    /**
     * Created once with the activity, so a new search reuses it and relies on a response with
     * offset 0 to clear it.
     */
    final GifStickerAdapter adapter = new GifStickerAdapter();
    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive.
     */
    private final GiphyHandler handler = new GiphyHandler(this);
    /**
     * Incremented once per new GIF queued from a response, and set back to 0 by resetList.
     */
    int pendingCount = 0;
    private RecyclerView recyclerView;
    SearchView searchView;
    XRefreshView refreshView;

    private static class GiphyHandler extends Handler {
        private final WeakReference<GiphyActivity> activityRef;

        GiphyHandler(GiphyActivity giphyActivity) {
            this.activityRef = new WeakReference<>(giphyActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.activityRef.get() != null) {
                switch (msg.what) {
                    case 0:
                        ToastCompat.showResId(this.activityRef.get(), R.string.error_loading_content, Toast.LENGTH_SHORT);
                        this.activityRef.get().refreshView.stopRefresh();
                        this.activityRef.get().refreshView.setLoadComplete(true);
                        break;
                    case 1:
                        this.activityRef.get().refreshView.stopRefresh();
                        break;
                    case 2:
                        this.activityRef.get().refreshView.setLoadComplete(true);
                        break;
                    case 3:
                        this.activityRef.get().refreshView.stopLoadMore();
                        break;
                    default:
                        this.activityRef.get().refreshView.stopRefresh();
                        this.activityRef.get().refreshView.setLoadComplete(true);
                        break;
                }
            }
            // The progress dialog is dismissed for every code, as long as the activity is still
            // reachable.
            GiphyActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.dismissProgressDialog();
            }
        }
    }

    /**
     * Starts the list over: the next request asks for the first page, whose response clears the
     * shown GIFs.
     */
    void resetList() {
        this.pendingCount = 0;
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp);
        toolbar.setTitle("Giphy");
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_white));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);
        this.refreshView = (XRefreshView) findViewById(R.id.giphy_refresh_view);
        com.andview.refreshview.utils.LogUtils.enableLog(false);
        this.refreshView.setPullRefreshEnable(true);
        this.refreshView.setPullLoadEnable(true);
        this.refreshView.setXRefreshViewListener(new GiphyRefreshListener(this));
        this.refreshView.setPinnedTime(1000);
        this.refreshView.setMoveForHorizontal(true);
        this.recyclerView = (RecyclerView) findViewById(R.id.giphy_list);
        // A three-column grid, with the adapter's footer view showing the load-more state below
        // the items.
        GridLayoutManager glm = new GridLayoutManager(this, 3);
        this.recyclerView.setLayoutManager(glm);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.item_decoration_medium)));
        this.adapter.setFooterView(new XRefreshViewFooter(this));
        this.recyclerView.setAdapter(this.adapter);
        // Touches are reported to this activity as an ItemTouchCallback; only onItemClicked acts
        // on them.
        this.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, this));
    }

    @Override
    public void onClick(View v) {
        // In this file only the toolbar's navigation button registers this listener, so a click
        // here finishes the activity.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giphy);
        initViews();
        // Without a network no request is sent and no dialog shows, so the list stays empty.
        if (HttpUtils.isNetworkAvailable(this)) {
            showProgressDialog();
            HttpUtils.request(GiphyUrlBuilder.buildDefaultUrl(this), this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_giphy, menu);
        // The search item's action view is the SearchView. It starts collapsed and sends submitted
        // queries to this activity.
        this.searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_item_search));
        this.searchView.setQueryHint(getString(R.string.giphy_search));
        this.searchView.setIconifiedByDefault(true);
        this.searchView.onActionViewCollapsed();
        this.searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the adapter detaches it from the RecyclerView when the activity is destroyed.
        this.recyclerView.setAdapter(null);
    }

    @Override
    public void onFailure(Request request, Exception exception) {
        // The exception can be null, because onResponse calls onFailure(null, null) for any status
        // other than 200.
        Logger.error("okhttp", "onFailure: " + (exception != null ? exception.getMessage() : null));
        // Code 0 shows the error toast and ends both the refresh and load states.
        this.handler.sendEmptyMessage(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true stops further handling of the search item; other items go to the base
        // class.
        if (item.getItemId() == R.id.menu_item_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Logger.info("Search", query);
        if (HttpUtils.isNetworkAvailable(this)) {
            showProgressDialog();
            HttpUtils.request(GiphyUrlBuilder.buildUrl(this, query), this);
        }
        // The keyboard is hidden and focus cleared even when there is no network and nothing is
        // sent.
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.searchView.getWindowToken(), 0);
        }
        this.searchView.clearFocus();
        return true;
    }

    @Override
    public void onResponse(String responseString) {
        // Meta, pagination and data are read from the parsed object without null checks, so the
        // body has to contain them. A status other than 200 goes to onFailure.
        GiphyBean data = new Gson().fromJson(responseString, GiphyBean.class);
        if (data.getMeta().getStatus() != 200) {
            onFailure(null, null);
            return;
        }
        // Offset 0 marks the first page of a new query or refresh, so the existing items are
        // replaced instead of appended to.
        if (data.getPagination().getOffset() == 0) {
            this.adapter.clearItems();
        }
        // Count 0 marks loading complete and returns; when it is also the first page, the clear
        // above has already emptied the list.
        if (data.getPagination().getCount() == 0) {
            this.handler.sendEmptyMessage(2);
            return;
        }
        for (GiphyBean.DataBean model : data.getData()) {
            String url = model.getImages().getFixed_width().getUrl();
            // findPositionByUrl gives -1 or less for a URL not yet in the list. The animated
            // fixed-width URL is the key, so a GIF that appears on several pages is added once.
            if (this.adapter.findPositionByUrl(url) <= -1) {
                StickerItem stickerModel = new StickerItem();
                stickerModel.setName(model.getId());
                // The still frame is the list's thumbnail; the animated GIF is what gets
                // downloaded and what the duplicate check above compares.
                stickerModel.setUrl(model.getImages().getFixed_width_still().getUrl());
                stickerModel.setIconUrl(url);
                stickerModel.setFileType(1);
                // The local path is the GIPHY data folder plus the Giphy id, so the same id always
                // maps to the same file.
                String cacheQueryPath = StoragePaths.getDataFilePath(this, "GIPHY");
                File file = new File(cacheQueryPath, model.getId());
                stickerModel.setFilePath(file.getAbsolutePath());
                // State 0 means the path has a row in the GIF database and can be picked; every
                // other GIF gets state 2.
                stickerModel.setDownloadState(isGifCached(file.getAbsolutePath()) ? 0 : 2);
                this.pendingCount++;
                // Each new item is added later by a runnable posted to the handler, which was
                // created on the thread that built the activity.
                this.handler.post(new ApplyStickerRunnable(this, stickerModel));
            }
        }
        // A later page ends load-more with code 3, and the first page ends the refresh with code
        // 1; both messages also dismiss the progress dialog.
        if (data.getPagination().getOffset() > 0) {
            this.handler.sendEmptyMessage(3);
        } else {
            this.handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean isGifCached(String path) {
        // The shared database manager is initialised with the helper on every call, before the
        // database is opened.
        GifDatabaseManager.initializeInstance(GifSQLiteDBHelper.getInstance(this));
        SQLiteDatabase db = GifDatabaseManager.getInstance().openDatabase();
        Cursor cursor = null;
        boolean result = false;
        // A database that is not open counts as not cached.
        if (!db.isOpen()) {
            return false;
        }
        try {
            // A Gif_ResourceInfo row whose _data equals the path counts as cached. The cursor is
            // closed in finally even when the query throws.
            cursor = db.query("Gif_ResourceInfo", null, "(_data=?)", new String[]{path}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onItemClicked(RecyclerView.ViewHolder viewHolder, int position) {
        StickerItem stickerModel = this.adapter.getItem(position);
        // Taps on positions without an item, or on items not yet cached, are ignored.
        if (stickerModel != null && stickerModel.getDownloadState() == 0) {
            HistoryCursorLoader.updateHistory(this, stickerModel.getFilePath());
            // The path is recorded in history first. The starting intent is then reused as the
            // result, carrying filePath and fileType back with RESULT_OK.
            Intent intent = getIntent();
            intent.putExtra("filePath", stickerModel.getFilePath());
            intent.putExtra("fileType", stickerModel.getFileType());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onItemLongClicked(RecyclerView.ViewHolder viewHolder, int position) {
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
