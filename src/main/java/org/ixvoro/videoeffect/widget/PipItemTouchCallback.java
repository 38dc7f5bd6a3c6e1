/*
 * Wraps another item callback for the PIP bar. A click is passed on first, and then the bar's
 * adapter moves its selection highlight.
 */
package org.ixvoro.videoeffect.widget;

import androidx.recyclerview.widget.RecyclerView;

class PipItemTouchCallback extends ItemTouchCallback.SimpleItemTouchCallback {
    final PIPBar bar;
    final ItemTouchCallback callback;

    PipItemTouchCallback(PIPBar pipBar, ItemTouchCallback itemTouchCallback) {
        super();
        bar = pipBar;
        callback = itemTouchCallback;
    }

    @Override
    public void onItemClicked(RecyclerView.ViewHolder holder, int i) {
        // A null wrapped callback only skips the forwarding; the highlight still updates.
        if (callback != null) {
            callback.onItemClicked(holder, i);
        }
        if (bar.adapter != null) {
            bar.adapter.setSelectedPosition(holder, i);
        }
    }
}
