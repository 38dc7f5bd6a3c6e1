/*
 * Forwards each tap on the store list to the owning fragment's presenter as a position, and does
 * nothing while the fragment has no presenter.
 */
package org.ixvoro.videoeffect.remotetask;

import androidx.recyclerview.widget.RecyclerView;

import org.ixvoro.videoeffect.widget.ItemTouchCallback;

/**
 * A tap on a store item goes to the presenter.
 */
class TaskItemClickListener extends ItemTouchCallback.SimpleItemTouchCallback {
    final RemoteTaskFragment fragment;

    TaskItemClickListener(RemoteTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(RecyclerView.ViewHolder holder, int position) {
        // The presenter is read at tap time, so one set or cleared after construction is honoured.
        if (fragment.presenter != null) {
            fragment.presenter.onItemClick(position);
        }
    }
}
