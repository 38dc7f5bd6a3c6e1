/*
 * Done callback passed to moveRes by DragGridListener. It posts a NotifyDataChangedRunnable
 * through ImageListView's handler, and skips the refresh when there is no handler.
 */
package org.ixvoro.videoeditor.edit.view;

import org.ixvoro.videoeditor.control.SlideManager;

class SwapCompleteCallback implements SlideManager.DoneCallback {
    final DragGridListener dragListener;

    SwapCompleteCallback(DragGridListener dragGridListener) {
        this.dragListener = dragGridListener;
    }

    @Override
    public void onDone() {
        if (this.dragListener.listView.handler != null) {
            this.dragListener.listView.handler.post(new NotifyDataChangedRunnable(this));
        }
    }
}
