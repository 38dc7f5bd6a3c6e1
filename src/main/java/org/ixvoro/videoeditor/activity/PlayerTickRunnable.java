/*
 * Runnable that applies the activity's input operator, but only while a video show view exists.
 */
package org.ixvoro.videoeditor.activity;

class PlayerTickRunnable implements Runnable {
    final VideoEditorActivity activity;

    PlayerTickRunnable(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void run() {
        if (this.activity.videoShowView != null) {
            this.activity.applyInputOperator();
        }
    }
}
