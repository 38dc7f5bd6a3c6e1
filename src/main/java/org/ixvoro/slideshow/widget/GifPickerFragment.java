/*
 * Base class for the GIF grid fragments. It builds a four-column staggered grid inside an
 * XRefreshView, starts a cursor loader with the fragment's arguments, and fills the adapter from
 * the cursor. onLoadFinished keeps the cursor and posts the first rows as GifInsertTask runs.
 * Later pages come from LoadMoreListener, which posts CursorBatchLoader to read on from the same
 * cursor. The cursor is closed when it is replaced and when the fragment is destroyed.
 */
package org.ixvoro.slideshow.widget;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.ui.BaseActivity;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;

import java.util.HashMap;
import java.util.Map;

import org.ixvoro.slideshow.database.HistoryCursorLoader;
import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.sys.marker.Logger;
import org.ixvoro.useless.ISlideShowWidget;
import org.ixvoro.videoeffect.widget.ItemTouchCallback;
import org.ixvoro.videoeffect.widget.RecyclerTouchListener;

public abstract class GifPickerFragment<T extends ItemListAdapter<StickerItem, ItemListAdapter.ItemViewHolder>>
        extends Fragment
        implements ItemTouchCallback, LoaderManager.LoaderCallbacks<Cursor>, ISlideShowWidget {

    private RecyclerView recyclerView;
    protected XRefreshView refreshView;
    /**
     * Package-visible so CursorBatchLoader can read on from where the first load stopped.
     */
    Cursor cursor;

    public GifPickerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gif_picker,
                                            null);
        recyclerView = view.findViewById(R.id.gif_list);
        refreshView = view.findViewById(R.id.xrefreshview);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
        if (recyclerView != null) {
            // Detaching the adapter releases the adapter's link to the destroyed RecyclerView.
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshView.setPullLoadEnable(true);
        refreshView.setPullRefreshEnable(false);
        // Four columns per row, stacked vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) getResources()
                .getDimension(R.dimen.content_item_spacing)));
        recyclerView.setAdapter(createAdapter());
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), this));
        refreshView.setPinnedTime(1000);
        refreshView.setMoveForHorizontal(true);
        // The footer is set before the listener, so load-more has a footer to show.
        createAdapter().setFooterView(new XRefreshViewFooter(getContext()));
        refreshView.setXRefreshViewListener(new LoadMoreListener(this));
        ((BaseActivity) getActivity()).showProgressDialog();
        getLoaderManager().initLoader(0, getArguments(), this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The previous cursor is closed before the new one replaces it.
        if (cursor != null) {
            cursor.close();
        }
        cursor = data;
        if (cursor == null) return;
        Logger.log("Loader", "onLoadFinished: " + cursor.getCount());
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            // Reads at least 25 rows, or as many as the adapter already shows so a reload
            // refreshes every visible item, capped by the row count. For example, 40 shown and 100
            // rows gives 40, and 10 rows gives 10.
            int preloadCount = Math.min(Math.max(25, createAdapter().getAdapterItemCount()), cursor.getCount());
            Handler handler = new Handler(Looper.getMainLooper());
            for (int i = 0; i < preloadCount; ++i) {
                StickerItem item = StickerItem.fromCursor(cursor);
                // Each row is posted as its own main-thread task, in index order.
                handler.post(new GifInsertTask(this, i, item));
                cursor.moveToNext();
            }
            // Since preloadCount is at least 25 unless the cursor has fewer rows, a value under 25
            // means every row has been read.
            if (preloadCount < 25) {
                // no more items
                handler.post(new LoadCompleteTask(this));
            }
        }
        ((BaseActivity) getActivity()).dismissProgressDialog();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only the reference is dropped here; the cursor is not closed.
        cursor = null;
    }

    @Override
    public void onItemClicked(RecyclerView.ViewHolder holder, int position) {
        StickerItem item = createAdapter().getItem(position);
        if (item == null) return;
        // Only rows with download state 0 are returned to the caller, and the tap is also logged.
        if (item.getDownloadState() == 0) {
            HistoryCursorLoader.updateHistory(getContext(), item.getFilePath());
            Intent data = getActivity().getIntent();
            data.putExtra("filePath", item.getFilePath());
            data.putExtra("fileType", item.getFileType());
            finishWithResult(data);
            Map<String, String> valueMap = new HashMap<>();
            valueMap.put("GIF", item.getName());
            com.flurry.android.FlurryAgent.logEvent("GIF", valueMap);
        }
    }

    /**
     * The host activity finishes with RESULT_OK and the given intent.
     */
    protected void finishWithResult(Intent data) {
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    protected abstract T createAdapter();

    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onItemLongClicked(RecyclerView.ViewHolder holder, int position) {

    }
}
