/*
 * Relays drag events from DragGridView to ImageListView. A swap goes to the input operator's
 * moveRes, and the SwapCompleteCallback it passes later posts an adapter refresh. Touch-down is
 * forwarded to the view's listener, and the end of a drag refreshes the adapter at once.
 */
package org.ixvoro.videoeditor.edit.view;

import org.ixvoro.slideshow.edit.view.DragGridView;

class DragGridListener implements DragGridView.OnDragChangeListener {
    final ImageListView listView;

    DragGridListener(ImageListView imageListView) {
        this.listView = imageListView;
    }

    @Override
    public void onItemSwapped(int fromPosition, int toPosition) {
        if (this.listView.inputOperator != null) {
            int count = this.listView.inputOperator.getResCount();
            // Both positions must be below the resource count. For example, with count 5 a swap
            // from 2 to 5 is dropped, and no onItemMoved fires.
            if (toPosition < count && fromPosition < count) {
                this.listView.inputOperator.moveRes(fromPosition, toPosition, new SwapCompleteCallback(this));
                // The listener is notified here, independently of when the SwapCompleteCallback
                // runs.
                if (this.listView.listener != null) {
                    this.listView.listener.onItemMoved();
                }
            }
        }
    }

    @Override
    public void onTouchDown() {
        if (this.listView.listener != null) {
            this.listView.listener.onDragTouchDown();
        }
    }

    @Override
    public void onDragEnd() {
        if (this.listView.adapter != null) {
            this.listView.adapter.notifyDataSetChanged();
        }
    }
}
