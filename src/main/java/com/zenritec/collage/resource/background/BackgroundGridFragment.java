/*
 * Shows one page of backgrounds in a six-column GridView backed by a BackgroundGridAdapter, and
 * reports taps through OnBackgroundSelectedListener. Call setPageArgs and setListener before the
 * view is created, because onCreateView reads the page index and source type only once. The
 * adapter's bitmaps are released in onDestroy.
 */
package com.zenritec.collage.resource.background;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.zenritec.collage.R;

import org.ixvoro.sys.resource.WBRes;

public class BackgroundGridFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.collage_bg_grid_fragment, container, false);
        gridView = (GridView) v.findViewById(R.id.gridView);

        adapter = new BackgroundGridAdapter();
        adapter.setContext(getActivity());
        adapter.loadPage(pageIndex, sourceType);

        gridView.setOnItemClickListener(new GridItemClickListener(this));
        gridView.setAdapter(adapter);
        // Six columns match the one-sixth swatch width the adapter computes.
        gridView.setNumColumns(6);
        return v;
    }

    public interface OnBackgroundSelectedListener {
        void onSelected(WBRes backgroundRes, int pageIndex);
    }


    public void releaseAdapter() {
        if (adapter != null)
            adapter.releaseAll();
    }

    /**
     * Package-visible so that GridItemClickListener can read adapter, pageIndex and listener.
     */
    BackgroundGridAdapter adapter;
    private GridView gridView;
    int pageIndex;
    private int sourceType;
    OnBackgroundSelectedListener listener;

    public void setPageArgs(int pageIndex, int sourceType) {
        this.pageIndex = pageIndex;
        this.sourceType = sourceType;
    }

    public void setListener(OnBackgroundSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        releaseAdapter();
        super.onDestroy();
    }
}
