/*
 * Fills a grid with one preview image per label index and recycles cells as they scroll. Each bind
 * asks the provider for a fresh drawer and renders a new bitmap, so nothing is cached here. The
 * cell's tag records which index it shows now.
 */
package org.ixvoro.sys.label.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import org.ixvoro.sys.text.TextDrawer;

/**
 * Grid of label previews; a tap hands a new drawer of that label to the listener.
 */
public class LabelAdapter extends BaseAdapter {

    /**
     * Receives the drawer for the label a user picked.
     */
    public interface OnDrawerSelectedListener {
        void onDrawerSelected(TextDrawer drawer);
    }

    private final Context context;
    final LabelDrawerProvider drawerProvider;
    final OnDrawerSelectedListener listener;
    private final int count;

    public LabelAdapter(Context context, LabelDrawerProvider drawerProvider, int count,
                        OnDrawerSelectedListener listener) {
        this.context = context;
        this.drawerProvider = drawerProvider;
        this.count = count;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled cell keeps its layout and click listener, so only the picture and tag change.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            // The listener is attached only once per new cell, so the position must come from the
            // tag, not from here.
            imageView.setOnClickListener(new ItemClickListener(this));
        }
        Bitmap preview = drawerProvider.getDrawer(position).createBitmap(0);
        imageView.setImageBitmap(preview);
        // The tag is rewritten on each bind, so a reused cell reports its current position.
        imageView.setTag(position);
        return imageView;
    }
}
