/*
 * Runnable that SwapCompleteCallback posts once a resource move finishes. It refreshes
 * ImageListView's adapter when one exists.
 */
package org.ixvoro.videoeditor.edit.view;

class NotifyDataChangedRunnable implements Runnable {
    final SwapCompleteCallback swapCallback;

    NotifyDataChangedRunnable(SwapCompleteCallback swapCompleteCallback) {
        this.swapCallback = swapCompleteCallback;
    }

    @Override
    public void run() {
        if (this.swapCallback.dragListener.listView.adapter != null) {
            this.swapCallback.dragListener.listView.adapter.notifyDataSetChanged();
        }
    }
}
