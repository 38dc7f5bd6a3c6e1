/*
 * Runnable that passes a stored time value to the view's sticker canvas when run.
 */
package org.ixvoro.videoeditor.widget;

class SeekTimeTask implements Runnable {
   final VideoImageShowView view;
   final int time;

   SeekTimeTask(VideoImageShowView v, int t) {
       view=v;
       time=t;
   }

    @Override
    public void run() {
        // There is no null check here, so the sticker canvas must exist by the time this task
        // runs.
        view.stickerCanvas.setTime(time);
    }
}
