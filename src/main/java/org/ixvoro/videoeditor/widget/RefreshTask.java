/*
 * Runnable that refreshes the show view's inner video view when run, and does nothing if that view
 * is null.
 */
package org.ixvoro.videoeditor.widget;

class RefreshTask implements Runnable {
   final VideoImageShowView view;

   RefreshTask(VideoImageShowView v) {
       view=v;
   }

    @Override
    public void run() {
        if (view.videoView != null) {
            view.videoView.refresh();
        }
    }
}
