/*
 * Runnable that, when run, asks the view's sticker controller to update sticker alpha for a stored
 * progress value, measured against the current play duration.
 */
package org.ixvoro.videoeditor.widget;

class ProgressNotifyTask implements Runnable {
   final VideoImageShowView view;
   final int progress;

   ProgressNotifyTask(VideoImageShowView v, int p) {
       view=v;
       progress=p;
   }

    @Override
    public void run() {
        // Either reference may be null, and then the task does nothing.
        if (view.stickerController != null && view.playControl != null) {
            view.stickerController.updateStickerAlpha(progress, view.playControl.getDuration());
        }
    }
}
