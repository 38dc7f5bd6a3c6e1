/*
 * Reacts to a deletion in the image list adapter by passing the position to the edit view's
 * listener, when one is set, and then redrawing the adapter.
 */
package org.ixvoro.slideshow.edit.view;

import org.ixvoro.slideshow.adapter.ImageListAdapter;

class AdapterChangeListener implements ImageListAdapter.OnItemDeleteListener {
    final EditView owner;

    AdapterChangeListener(EditView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemDelete(int position) {
        if (owner.listener != null) {
            owner.listener.onItemRemoved(position);
        }
        // Runs even when no listener is set, so the list redraws after every delete.
        owner.adapter.notifyDataSetChanged();
    }
}
