package org.ixvoro.sys.sysphotoselector;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.ixvoro.sys.base.ImageMediaItem;

/**
 * Grid of the photos of one album for the multi-photo selector; every tapped photo goes to the
 * listener, which keeps the chosen ones.
 */
public class FolderFragment extends Fragment implements AdapterView.OnItemClickListener {

    public interface FolderSelectionListener {
        void onPhotoClick(ImageMediaItem item, View view);
    }

    private int thumbSize;
    private int columnCount = 4;
    private int scrollIndex;
    private int scrollOffset;
    private Context context;
    private FolderSelectionListener selectListener;
    private List<ImageMediaItem> photos;
    private GridView gridView;
    private SelectionAdapter adapter;

    /**
     * thumbSize is the side of a cell in pixels.
     */
    public static FolderFragment newInstance(int thumbSize) {
        FolderFragment fragment = new FolderFragment();
        // thumbSize is kept in a field, not in the fragment's arguments. A fragment that the
        // system recreates comes back with thumbSize 0.
        fragment.thumbSize = thumbSize;
        return fragment;
    }

    /**
     * First visible cell and its offset, applied when the grid is made.
     */
    public void setScrollState(int index, int offset) {
        // These values are read only in onCreateView. Once the grid exists, a new value has no
        // effect until the view is made again.
        scrollIndex = index;
        scrollOffset = offset;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSelectListener(FolderSelectionListener listener) {
        selectListener = listener;
    }

    /**
     * Shows these photos; with refresh set the grid that is up already shows them at once, from
     * the top.
     */
    public void setPhotoList(List<ImageMediaItem> photos, boolean refresh) {
        this.photos = photos;
        // Before onCreateView there is no adapter. The list is kept and handed to the adapter when
        // the grid is made.
        if (adapter != null) {
            adapter.setItems(photos);
            if (refresh) {
                // Without refresh the grid keeps its scroll position over the new photos.
                gridView.setSelection(0);
            }
        }
    }

    /**
     * Drops the photos of the album shown before.
     */
    public void clearData() {
        photos = null;
        if (adapter != null) {
            adapter.setItems(null);
        }
    }

    /**
     * Frees the fragment's data when the selector closes.
     */
    public void dispose() {
        clearData();
        selectListener = null;
        // If the view is made again after this, onCreateView falls back to the hosting activity.
        context = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            // When setContext was not called, the hosting activity is the context.
            context = getActivity();
        }
        gridView = (GridView) inflater.inflate(R.layout.ps_folder_grid, container, false);
        gridView.setNumColumns(columnCount);
        adapter = new SelectionAdapter(context, photos, thumbSize);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // This restores the position given to setScrollState, which is 0,0 by default.
        gridView.setSelectionFromTop(scrollIndex, scrollOffset);
        return gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bound check drops taps after clearData, or on cells beyond the current list.
        if (selectListener != null && photos != null && position < photos.size()) {
            selectListener.onPhotoClick(photos.get(position), view);
        }
    }
}
