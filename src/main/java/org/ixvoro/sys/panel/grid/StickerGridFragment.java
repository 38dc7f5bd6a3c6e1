/*
 * Shows the stickers of one type as a grid. onCreateView builds a new StickerGridAdapter, sizes
 * its columns from the activity, and loads the stickers for stickerType. It then wires a click
 * listener that reports the tapped sticker and this type to the registered
 * OnStickerSelectedListener. releaseAdapter, which also runs from onDestroy, recycles the
 * adapter's bitmaps.
 */
package org.ixvoro.sys.panel.grid;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import org.ixvoro.instasticker.R;
import org.ixvoro.sys.panel.data.adapter.StickerGridAdapter;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.sticker.enumoperations.StickerTypeOperation;

@SuppressLint("ValidFragment")
public class StickerGridFragment extends Fragment {

    private GridView gridView;
    StickerGridAdapter adapter;
    OnStickerSelectedListener listener;

    /**
     * Receives the tapped resource together with the type of the grid it came from.
     */
    public interface OnStickerSelectedListener {
        void onStickerSelected(WBImageRes res, StickerTypeOperation.StickerType stickerType);
    }

    StickerTypeOperation.StickerType stickerType;

    /**
     * Used when the system recreates the fragment; the type is then null and no stickers load.
     */
    public StickerGridFragment() {
    }

    @SuppressLint("ValidFragment")
    public StickerGridFragment(StickerTypeOperation.StickerType type) {
        stickerType = type;
    }

    /**
     * release Resources
     */
    public void releaseAdapter() {
        if (null != adapter) {
            adapter.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.b_sticker_grid_fragment, container, false);

        gridView = v.findViewById(R.id.sticker_gridView);

        adapter = new StickerGridAdapter();
        // Must precede loadStickers, because it stores the Context that loadStickers hands to the
        // sticker set.
        adapter.initColumnWidth(getActivity());
        adapter.loadStickers(stickerType);

        gridView.setOnItemClickListener(new StickerItemClickListener(this));
        gridView.setAdapter(adapter);

        return v;
    }

    @Override
    public void onDestroy() {

        // Frees the grid's bitmaps before the superclass tears the fragment down.
        releaseAdapter();

        super.onDestroy();
    }

    public void setOnStickerSelectedListener(OnStickerSelectedListener l) {
        listener = l;
    }

}
