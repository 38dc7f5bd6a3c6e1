package org.ixvoro.sys.sysvideoselector;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.video.service.VideoMediaItem;

/**
 * Grid of the videos of one folder. A tapped cell goes to the listener: the single selector takes
 * it as the chosen video, the multi selector adds it to its choose bar.
 */
public class VideoFolderFragment extends Fragment {

    /**
     * Receives a tapped video. By default a tap counts as a selection, so a multi selector only
     * overrides onVideoSelected.
     */
    public interface VideoFolderListener {
        default void onVideoItemSelected(VideoMediaItem item) {
            // Unless overridden, a tap counts as a selection.
            onVideoSelected(item);
        }

        default void onVideoSelected(VideoMediaItem item) {
        }
    }

    /** Cells per row of the grid. */
    private static final int COLUMNS = 4;

    VideoFolderListener listener;
    VideoGridAdapter adapter;
    private GridView gridView;
    private Context context;
    private List<VideoMediaItem> items;
    private boolean singleSelect = false;

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(VideoFolderListener listener) {
        this.listener = listener;
    }

    /**
     * Shows these videos; with refresh set the grid that is already up is redrawn at once.
     */
    public void setItems(List<VideoMediaItem> items, boolean refresh) {
        this.items = items;
        // Before onCreateView there is no adapter. The items are kept and handed to it when the
        // view is made.
        if (adapter != null) {
            adapter.setItems(items);
            if (refresh) {
                adapter.notifyDataSetChanged();
                // Scrolls the new list back to its first cell.
                gridView.setSelection(0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout depends on singleSelect, so setSingleSelect has to come before the view is
        // created.
        View view = inflater.inflate(singleSelect ? R.layout.b_video_single_image_grid_fragment
                : R.layout.b_video_mult_image_grid_fragment, container, false);
        // Falls back to the host activity when setContext was not called or release cleared it.
        if (context == null) {
            context = getActivity();
        }
        gridView = (GridView) view.findViewById(R.id.video_sel_gridView);
        gridView.setNumColumns(COLUMNS);
        adapter = new VideoGridAdapter(context);
        // Square cells, a quarter of the screen width each: 1080 px gives 270 px.
        int size = ScreenUtils.getScreenWidth(context) / COLUMNS;
        adapter.setItemSize(size, size);
        adapter.setGridView(gridView);
        adapter.setItems(items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        return view;
    }

    /**
     * Empties the grid's thumbnails before other videos are shown in it.
     */
    public void clear() {
        if (adapter != null) {
            adapter.pauseAllViews();
        }
    }

    /**
     * Clears the thumbnails and drops the videos.
     */
    public void clearData() {
        clear();
        // Dropped here too, so a view created later starts with an empty grid.
        items = null;
        if (adapter != null) {
            adapter.setItems(null);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Frees everything when the selector closes.
     */
    public void release() {
        clearData();
        listener = null;
        context = null;
    }
}
