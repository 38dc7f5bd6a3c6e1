/*
 * When run, notifies the activity's theme view that item 0 is selected.
 */
package org.ixvoro.videoeditor.activity;

class ResetRunnable implements Runnable {
    final VideoEditorActivity activity;

    ResetRunnable(VideoEditorActivity videoEditorActivity) {
        activity = videoEditorActivity;
    }

    public void run() {
        activity.themeView.notifyItemSelected(0);
    }
}
