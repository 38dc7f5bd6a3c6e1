package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Stand-in for the StickyGridHeadersSimpleAdapter of the StickyGridHeaders library
 * (com.tonicartos), which no registry serves. A list adapter whose items fall into sections: items
 * with the same header id share one header, made by getHeaderView.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    /**
     * Id of the section that the item at this position belongs to.
     */
    long getHeaderId(int position);

    /**
     * View of the header of the section that holds the item at this position.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);
}
