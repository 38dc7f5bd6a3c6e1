package com.zenritec.collage.widget.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.zenritec.collage.R;

import org.ixvoro.sys.resource.WBImageRes;

/**
 * Sticker bar of the collage editor: three tabs of built-in stickers in a grid; a tapped sticker
 * is handed to the listener.
 */
public class StickerBarView extends FrameLayout implements AdapterView.OnItemClickListener {

    public interface OnStickerChooseListener {
        void onStickerChoose(WBImageRes res);

        void onClose();
    }

    private GridView gridView;
    private StickerAdapter adapter;
    /**
     * STICKER1 is the first tab, which the constructor shows as selected.
     */
    private StickerModeManager.StickerMode mode = StickerModeManager.StickerMode.STICKER1;
    private OnStickerChooseListener listener;

    public StickerBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.collage_view_sticker_bar, this, true);
        gridView = (GridView) findViewById(R.id.sticker_gridView);
        adapter = new StickerAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        bindTab(R.id.label_ic_1, StickerModeManager.StickerMode.STICKER1);
        bindTab(R.id.label_ic_2, StickerModeManager.StickerMode.STICKER2);
        bindTab(R.id.label_ic_3, StickerModeManager.StickerMode.STICKER3);
        findViewById(R.id.layout_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        // Matches the starting mode, so the tab shown and the grid agree.
        findViewById(R.id.label_ic_1).setSelected(true);
    }

    private void bindTab(final int id, final StickerModeManager.StickerMode tabMode) {
        // Only the tapped tab stays selected. The old icons are recycled before the mode changes,
        // then the grid reloads the new set.
        findViewById(id).setOnClickListener(v -> {
            findViewById(R.id.label_ic_1).setSelected(false);
            findViewById(R.id.label_ic_2).setSelected(false);
            findViewById(R.id.label_ic_3).setSelected(false);
            v.setSelected(true);
            mode = tabMode;
            adapter.recycleViews();
            adapter.setStickerMode(tabMode);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The source is looked up on each tap for the current mode, so it always matches the tab
        // shown.
        StickerSource source = StickerModeManager.getStickerSource(getContext(), mode);
        // A missing set gives a null source. A position at or past the count, for example 12 in a
        // set of 10, is ignored.
        if (listener != null && source != null && position < source.getCount()) {
            listener.onStickerChoose(source.getSticker(position));
        }
    }

    public void setOnStickerChooseListener(OnStickerChooseListener listener) {
        this.listener = listener;
    }

    /** Recycles the icons; the bar is not used again afterwards. */
    public void release() {
        // The adapter is detached first so the grid stops asking it for views before the icons are
        // recycled.
        gridView.setAdapter(null);
        adapter.recycleViews();
        listener = null;
    }
}
